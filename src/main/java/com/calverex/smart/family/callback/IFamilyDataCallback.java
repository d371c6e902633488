package com.calverex.smart.family.callback;

/** The answer of a family or room use case: the data, or the error code and message. */
public interface IFamilyDataCallback<T> {
    void onSuccess(T data);

    void onError(String errorCode, String errorMsg);
}
