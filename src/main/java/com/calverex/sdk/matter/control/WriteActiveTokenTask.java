/*
 * Writes an activation token through the native controller on a worker thread, started by
 * writeActiveTokenAsync, and reports to an optional callback on the main thread. A zero result is
 * success. Any other result becomes the error code string, with the message "writeActiveToken
 * failed". With a null callback the write still runs, but nothing is reported.
 */
package com.calverex.sdk.matter.control;

import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IResultCallback;

public class WriteActiveTokenTask implements Runnable {
    private final ThingMatterController controller;

    private final long controllerPtr;

    private final String token;

    private final IResultCallback callback;

    WriteActiveTokenTask(
        final ThingMatterController controller, long controllerPtr, String token, IResultCallback callback) {
        this.controller = controller;
        this.controllerPtr = controllerPtr;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        int result = controller.writeActiveToken(controllerPtr, token);
        if (callback != null) {
            if (result == 0) {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onSuccess();
                });
            } else {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onError(String.valueOf(result), "writeActiveToken failed");
                });
            }
        }
    }
}
