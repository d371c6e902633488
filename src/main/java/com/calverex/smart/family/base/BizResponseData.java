package com.calverex.smart.family.base;

/** The data a family use case answers with. */
public class BizResponseData<T> {
    public T data;
    private boolean success;
    private String message;

    public static <T> BizResponseData<T> success(T data) {
        BizResponseData<T> response = new BizResponseData<>();
        response.data = data;
        response.success = true;
        return response;
    }

    /** A failed answer with the cloud's error message. */
    public static <T> BizResponseData<T> error(String message) {
        BizResponseData<T> response = new BizResponseData<>();
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
