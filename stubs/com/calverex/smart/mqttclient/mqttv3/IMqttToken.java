// Stand-in for the maker's MQTT client library: the handle of an asynchronous action.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttToken {
}
