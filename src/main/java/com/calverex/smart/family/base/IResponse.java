package com.calverex.smart.family.base;

/** The answer to a family request: its result, or an error code and message. */
public interface IResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
