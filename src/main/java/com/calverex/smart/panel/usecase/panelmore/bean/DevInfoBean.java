package com.calverex.smart.panel.usecase.panelmore.bean;

import java.util.Map;

/**
 * A device's info as "thing.m.device.get" answers it: its meta holds the device's capabilities.
 */
public class DevInfoBean {
    private Map<String, Object> meta;

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }
}
