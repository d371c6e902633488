package com.calverex.smart.device.multicontrol.bean;

import java.io.Serializable;

/**
 * A device that can be linked to a main device for double control, and whether it already is.
 */
public class DevLinkBean implements Serializable {
    private String devId;
    private boolean isRelate;
    private String parentId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean getIsRelate() {
        return isRelate;
    }

    public void setIsRelate(boolean isRelate) {
        this.isRelate = isRelate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
