package com.calverex.smart.family.base;

/** The data a family use case answers with. */
public class BizResponseData<T> {
    public T data;
    private boolean success;

    public static <T> BizResponseData<T> success(T data) {
        BizResponseData<T> response = new BizResponseData<>();
        response.data = data;
        response.success = true;
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
