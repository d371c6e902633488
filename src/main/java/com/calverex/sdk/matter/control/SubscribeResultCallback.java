package com.calverex.sdk.matter.control;

import androidx.fragment.app.e_2;

import com.calverex.device.base.info.viewmodel.LogUtils2;

/**
 * Result of the subscribe that follows a reconnect. On failure it clears the subscribing mark,
 * like the inline callback in connectDeviceAndSubscribe.
 */
public class SubscribeResultCallback implements ThingMatterController.SubscribeCallback {
    private final ReconnectSubscribeCallback reconnectCallback;

    SubscribeResultCallback(final ReconnectSubscribeCallback reconnectCallback) {
        this.reconnectCallback = reconnectCallback;
    }

    @Override
    public void onSuccess() {
        LogUtils2.logBuilder(new StringBuilder("current device send subscribe success: "), reconnectCallback.deviceId,
            "thing_matter dp_engine");
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ThingMatterController.getSubscribingDeviceSet(reconnectCallback.controller).remove(reconnectCallback.deviceId);
        StringBuilder builder = new StringBuilder("current device send subscribe onFailure: ");
        e_2.C(builder, reconnectCallback.deviceId, " errorCode: ", errorCode, " errorMsg: ");
        LogUtils2.logBuilder(builder, errorMsg, "thing_matter dp_engine");
    }

}
