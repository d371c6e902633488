/*
 * A plain holder of one sub-device row with no logic: every field is set and read through its
 * accessors, both flags start false, and being Serializable a list of these can go in an Intent
 * extra.
 */
package com.calverex.smart.sharedevice.bean;

import java.io.Serializable;

/**
 * A sub-device offered for sharing with its gateway.
 */
public class ShareSubDeviceBean implements Serializable {
    private String deviceIcon;
    private String deviceName;
    private String deviceBelongHome;
    /**
     * online and selected are separate, so nothing here stops an offline sub-device from being
     * selected.
     */
    private boolean online;
    private boolean selected;

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceBelongHome() {
        return deviceBelongHome;
    }

    public void setDeviceBelongHome(String deviceBelongHome) {
        this.deviceBelongHome = deviceBelongHome;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
