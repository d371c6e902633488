package com.calverex.smart.login.skt.api.callback;

import androidx.annotation.NonNull;

import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;

/**
 * Login result callback. The success value may be null, and dismiss does nothing unless
 * overridden.
 */
public interface ILoginSdkCallback<ResponseValue> {
    /**
     * login success
     * @param responseValue user
     */
    void onSuccess(ResponseValue responseValue);


    /**
     * something wrong when login
     * @param exception exception
     */
    void onFailure(@NonNull ThingLoginSdkException exception);


    /**
     * Close login interface
     */
    default void dismiss() {
    }
}
