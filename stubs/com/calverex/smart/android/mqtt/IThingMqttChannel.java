// Stand-in for the maker's SDK MQTT channel: registers listeners of the retain channel. Called members only.
package com.calverex.smart.android.mqtt;

public interface IThingMqttChannel {
    void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    /** Sends a message to a device through the broker; none is reachable here, so the callback is told an error. */
    default void sendDeviceMqttMessage(String devId, java.util.Map<String, Object> data, int protocol,
                                       com.calverex.smart.sdk.api.IResultCallback callback) {
        if (callback != null) {
            callback.onError("MQTT_UNREACHABLE", "no broker reachable");
        }
    }
}
