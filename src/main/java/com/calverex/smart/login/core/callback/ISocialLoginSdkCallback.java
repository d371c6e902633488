package com.calverex.smart.login.core.callback;

import androidx.annotation.NonNull;

import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;

/**
 * Social login result callback. Both success values and exceptions are declared non-null.
 */
public interface ISocialLoginSdkCallback<ResponseValue> {
    /**
     * login success
     * @param responseValue user
     */
    void onSuccess(@NonNull ResponseValue responseValue);


    /**
     * something wrong when login
     * @param exception exception
     */
    void onFailure(@NonNull ThingLoginSdkException exception);

    /**
     * cancel login
     */
    void onCancel();


}
