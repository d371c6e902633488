/*
 * Wraps a caller's result callback so that each outcome of a data-point send is delivered on the
 * main thread, with errors also logged. A null inner callback is allowed; the posted task then
 * does nothing.
 */
package com.calverex.sdk.matter.control;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IResultCallback;

public class SendDpsCallback implements IResultCallback {
    private final ThingMatterController controller;

    private final IResultCallback callback;

    SendDpsCallback(final ThingMatterController controller, IResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onError(String code, String error) {
        LogUtils.logErrorConcat4("sendDps error code:", code, " error:", error, "thing_matter dp_engine");
        // The error is posted even when this method is already running on the main thread, so the
        // caller always hears back asynchronously.
        MainThreadPoster.INSTANCE.post(() -> {
            if (callback != null) {
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void onSuccess() {
        MainThreadPoster.INSTANCE.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

}
