// Stand-in for the maker's SDK: a listener of the MQTT retain channel.
package com.calverex.smart.android.mqtt;

public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean message);
}
