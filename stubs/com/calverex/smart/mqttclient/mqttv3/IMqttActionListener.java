// Stand-in for the maker's MQTT client library: told when an asynchronous action ends.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttActionListener {
    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);
}
