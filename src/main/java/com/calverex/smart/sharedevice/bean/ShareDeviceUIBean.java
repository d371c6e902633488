/*
 * A plain holder of one row of the device picker, set and read through its accessors with no
 * checks; being Serializable it can travel in an Intent extra or Bundle.
 */
package com.calverex.smart.sharedevice.bean;

import java.io.Serializable;

/**
 * A device of the list to pick devices to share.
 */
public class ShareDeviceUIBean implements Serializable {
    private String iconUrl;
    private String name;
    private String roomName;
    /**
     * hasShared and checked are independent: nothing here unchecks or blocks a device that is
     * already shared.
     */
    private boolean hasShared;
    private boolean checked;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    /**
     * Named hasChecked rather than isChecked, so callers must use this name.
     */
    public boolean hasChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
