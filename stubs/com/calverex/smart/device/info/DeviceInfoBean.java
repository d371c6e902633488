// Stand-in for the maker's device SDK: a device's info as the cloud answers it.
package com.calverex.smart.device.info;

import java.util.Map;

public class DeviceInfoBean {
    private Map<String, Object> meta;

    public Map<String, Object> getMeta() { return meta; }

    public void setMeta(Map<String, Object> meta) { this.meta = meta; }
}
