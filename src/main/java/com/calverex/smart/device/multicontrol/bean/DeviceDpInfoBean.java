/*
 * Holds one data point of a device: its integer id, a name and a code, each read and written
 * through plain getters and setters with no checks or defaults.
 */
package com.calverex.smart.device.multicontrol.bean;

/**
 * A data point of a device with its localized name.
 */
public class DeviceDpInfoBean {
    private int dpId;
    private String name;
    private String code;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
