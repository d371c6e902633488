package com.calverex.smart.family.callback;

/** The answer of a member use case that carries data: the data, or the error code and message. */
public interface IFamilyMemberDataCallback<T> {
    void onSuccess(T data);

    void onError(String errorCode, String errorMsg);
}
