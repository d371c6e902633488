package com.calverex.smart.family.callback;

/** The answer of a member use case that carries no data: done, or the error code and message. */
public interface IFamilyMemberResultCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
