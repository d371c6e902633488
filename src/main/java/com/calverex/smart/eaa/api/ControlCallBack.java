package com.calverex.smart.eaa.api;

/**
 * The outcome of an accessibility scene control: success (with a payload, such as the scene list as
 * JSON), or an error code and message. A plain success has no payload; onResult is the error.
 */
public interface ControlCallBack {
    void onSuccess(String data);

    void onFailure(String errorCode, String errorMsg);

    default void onSuccess() {
        onSuccess(null);
    }

    default void onResult(String errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }
}
