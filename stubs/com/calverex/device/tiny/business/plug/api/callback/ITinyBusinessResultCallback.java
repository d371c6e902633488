// Stand-in for the tiny-business module's API: the answer of one of its requests.
package com.calverex.device.tiny.business.plug.api.callback;

public interface ITinyBusinessResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
