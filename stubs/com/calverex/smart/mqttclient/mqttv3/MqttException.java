// Stand-in for the maker's MQTT client library: a failed client call.
package com.calverex.smart.mqttclient.mqttv3;

public class MqttException extends Exception {
    public MqttException(String message) {
        super(message);
    }
}
