/*
 * Calls the native identify-group command on a worker thread and reports to an optional callback
 * on the main thread. A zero result means success. Any other value becomes the error code string;
 * for example, result 5 gives onError("5", "sendIdentifyGroupCommand failed"). With a null
 * callback the command still runs, but nothing is reported.
 */
package com.calverex.sdk.matter.control;

import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IResultCallback;

public class SendIdentifyGroupTask implements Runnable {

    private final ThingMatterController controller;

    private final long controllerPtr;

    private final int groupId;

    private final IResultCallback callback;

    public SendIdentifyGroupTask(
        final ThingMatterController controller, long controllerPtr, int groupId, IResultCallback callback) {
        this.controller = controller;
        this.controllerPtr = controllerPtr;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        int result = controller.sendIdentifyGroupCommand(controllerPtr, groupId);
        if (callback != null) {
            if (result == 0) {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onSuccess();
                });
            } else {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onError(String.valueOf(result), "sendIdentifyGroupCommand failed");
                });
            }
        }
    }
}
