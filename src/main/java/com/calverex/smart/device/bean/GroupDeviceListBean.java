/*
 * Holds one device's id and name as plain get/set fields. Because it is Serializable, it can be
 * put into a Bundle or Intent extra.
 */
package com.calverex.smart.device.bean;

import java.io.Serializable;

/**
 * A device of a group's firmware check answer.
 */
public class GroupDeviceListBean implements Serializable {
    private String devId;
    private String devName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
