// Stand-in for the pairing kit's answer callback: one result, or an error code and message.
package com.calverex.smart.activator.core.kit.listener;

public interface IResultResponse<T> {
    void onError(String errorCode, String errorMessage);

    void onSuccess(T result);
}
