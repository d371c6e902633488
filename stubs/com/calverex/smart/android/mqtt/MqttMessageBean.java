// Stand-in for the maker's SDK MQTT message bean: the protocol number, the JSON data and the device id of one message. Called members only.
package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

public class MqttMessageBean {
    private int protocol;
    private JSONObject data;
    private String dataId;

    public String getDataId() { return dataId; }

    public void setDataId(String dataId) { this.dataId = dataId; }

    public int getProtocol() { return protocol; }

    public void setProtocol(int protocol) { this.protocol = protocol; }

    public JSONObject getData() { return data; }

    public void setData(JSONObject data) { this.data = data; }
}
