/*
 * Sends prepared data points to one Matter node through the native engine: raw points first, then
 * object points, each result reported to the callback on the main thread. When an object send
 * succeeds and the engine says it touches on/off, a delayed resubscribe message is queued on the
 * controller's handler. A static map keeps the latest token per device, so an earlier pending
 * message can be removed before a new one is queued. With both kinds of points present, the
 * callback can be called twice.
 */
package com.calverex.sdk.matter.control;

import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendDpsTask implements Runnable {
    /**
     * Holds the latest on/off token per device id and is shared by all tasks.
     * Handler.removeMessages matches msg.obj by identity, so the stored instance must be the exact
     * object placed in the message. Entries are replaced here but never removed.
     */
    private static final Map<String, ThingMatterController.ResubscribeInfo> PENDING_ON_OFF = new ConcurrentHashMap<>();

    private final ThingMatterController controller;
    private final String rawDps;
    private final String scopedNodeId;
    private final long devicePointer;
    private final String fileKey;
    private final IResultCallback callback;
    private final String objectDps;
    private final DeviceBean bean;

    SendDpsTask(
        final ThingMatterController controller, String rawDps, String scopedNodeId, long devicePointer, String fileKey,
        IResultCallback callback, String objectDps, DeviceBean bean) {
        this.controller = controller;
        this.rawDps = rawDps;
        this.scopedNodeId = scopedNodeId;
        this.devicePointer = devicePointer;
        this.fileKey = fileKey;
        this.callback = callback;
        this.objectDps = objectDps;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A null or empty raw string skips the raw send entirely.
        if (!TextUtils.isEmpty(rawDps)) {
            int result = ThingMatterController.callSendThingRawDp(controller, scopedNodeId, devicePointer, fileKey,
                rawDps);
            if (result == 0) {
                // The controller passes a SendDpsCallback here, so the callback is not null, and
                // each reply is posted again by that wrapper.
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onSuccess();
                });
            } else {
                MainThreadPoster.INSTANCE.post(() -> {
                    // For example, a native result of 7 gives onError("3038", "send raw dp failed:
                    // errorCode=7").
                    callback.onError("3038", "send raw dp failed: errorCode=" + result);
                });
            }
        }
        if (!TextUtils.isEmpty(objectDps)) {
            int result = ThingMatterController.callSendThingDps(controller, scopedNodeId, devicePointer, fileKey,
                objectDps);
            if (result == 0) {
                // After a successful send that includes on/off, a resubscribe runs 5 s later.
                // Any on/off query message still pending for this device is removed first. The
                // what-code must equal MSG_QUERY_ON_OFF.
                if (ThingMatterController.callContainsOnOff(controller, fileKey, objectDps)) {
                    L.i("thing_matter dp_engine", "sendThingDps contains on off, need to set a timer to resubscribe");
                    // The handler reads only deviceId and devicePointer from this object when it
                    // resubscribes.
                    ThingMatterController.ResubscribeInfo info = new ThingMatterController.ResubscribeInfo(bean.devId,
                        objectDps, bean.getDevId(), fileKey, devicePointer);
                    // The put returns the token it replaced, if any, so the pending message
                    // carrying that token can be removed.
                    ThingMatterController.ResubscribeInfo previous = PENDING_ON_OFF.put(bean.getDevId(), info);
                    if (previous != null) {
                        ThingMatterController.getHandler(controller).removeMessages(11223344, previous);
                    }
                    Message msg = Message.obtain();
                    msg.what = 11223344;
                    msg.obj = info;
                    // The 5000 ms delay gives the device time to report on its own. onDpReport
                    // removes every message of this kind, so the resubscribe only runs if no
                    // report arrived first.
                    ThingMatterController.getHandler(controller).sendMessageDelayed(msg, 5000);
                } else {
                    L.d("thing_matter dp_engine", "sendThingDps not contains on off");
                }
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onSuccess();
                });
            } else {
                MainThreadPoster.INSTANCE.post(() -> {
                    callback.onError("3038", "send dps failed: errorCode=" + result);
                });
            }
        }
    }
}
