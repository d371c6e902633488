// Stand-in for the maker's MQTT client library: the handle of a message's delivery.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttDeliveryToken extends IMqttToken {
}
