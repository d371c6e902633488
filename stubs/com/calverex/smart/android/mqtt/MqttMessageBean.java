// Stand-in for the maker's SDK MQTT message bean: the protocol number and the JSON data of one message. Called members only.
package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

public class MqttMessageBean {
    private int protocol;
    private JSONObject data;

    public int getProtocol() { return protocol; }

    public void setProtocol(int protocol) { this.protocol = protocol; }

    public JSONObject getData() { return data; }

    public void setData(JSONObject data) { this.data = data; }
}
