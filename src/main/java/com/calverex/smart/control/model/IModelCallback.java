package com.calverex.smart.control.model;

/**
 * A model's answer to its presenter: the loaded or saved value, or the error code and message.
 */
public interface IModelCallback<T> {
    void onFailed(String errorCode, String errorMsg);

    void onSuccess(T t);
}
