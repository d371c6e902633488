// Stand-in for the cloud SDK's report of a home cache step after an invitation's answer: type 0 a
// cached home updated, 1 one removed; either hands the result on to the caller's callback.
package com.calverex.sdk.home;

import com.calverex.smart.sdk.api.IResultCallback;

public class CallbackWrapper implements IResultCallback {
    private final IResultCallback callback;
    private final int type;

    public CallbackWrapper(IResultCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        if (type == 0) {
            SuccessCallbackListener.notifySuccess(callback);
        } else {
            SuccessCallbackListener.notifySuccessOnly(callback);
        }
    }

    @Override
    public void onError(String code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}
