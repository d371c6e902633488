/*
 * Receives the outcome of a resubscribe started by ReconnectSubscribeCallback and reads the
 * controller and device id from that object. Success is only logged. Failure also removes the
 * device from the subscribing set, so connectDeviceAndSubscribe is not turned away by a stale
 * mark.
 */
package com.calverex.sdk.matter.control;


import com.calverex.device.base.info.viewmodel.LogUtils;

public class SubscribeResultCallback implements ThingMatterController.SubscribeCallback {
    private final ReconnectSubscribeCallback reconnectCallback;

    SubscribeResultCallback(final ReconnectSubscribeCallback reconnectCallback) {
        this.reconnectCallback = reconnectCallback;
    }

    @Override
    public void onSuccess() {
        LogUtils.logBuilder(new StringBuilder("current device send subscribe success: "), reconnectCallback.deviceId,
            "thing_matter dp_engine");
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ThingMatterController.getSubscribingDeviceSet(reconnectCallback.controller).remove(reconnectCallback.deviceId);
        StringBuilder builder = new StringBuilder("current device send subscribe onFailure: ");
        builder.append(reconnectCallback.deviceId).append(" errorCode: ").append(errorCode).append(" errorMsg: ");
        LogUtils.logBuilder(builder, errorMsg, "thing_matter dp_engine");
    }

}
