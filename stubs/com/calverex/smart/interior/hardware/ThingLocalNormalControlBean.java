// Stand-in for the maker's SDK: one frame for a device on the LAN (its id, local key, frame type
// and JSON payload), as the app hands it to the hardware layer.
package com.calverex.smart.interior.hardware;

import com.alibaba.fastjson.JSONObject;

public class ThingLocalNormalControlBean {
    private String devId;
    private JSONObject data;
    private String localKey;
    private int frameType;

    public ThingLocalNormalControlBean setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public ThingLocalNormalControlBean setData(JSONObject data) {
        this.data = data;
        return this;
    }

    public ThingLocalNormalControlBean setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public ThingLocalNormalControlBean setFrameTypeEnum(int frameType) {
        this.frameType = frameType;
        return this;
    }
}
