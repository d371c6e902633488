package com.calverex.smart.device.multicontrol.bean;

/**
 * A switch link between two devices: the main device's dp ids and the linked device's (each
 * joined by commas), and the main-to-linked dp map as a JSON object.
 */
public class LinkInfoBean {
    private String dpIds;
    private String subDpIds;
    private String dpIdMap;

    public String getDpIds() {
        return dpIds;
    }

    public void setDpIds(String dpIds) {
        this.dpIds = dpIds;
    }

    public String getSubDpIds() {
        return subDpIds;
    }

    public void setSubDpIds(String subDpIds) {
        this.subDpIds = subDpIds;
    }

    public String getDpIdMap() {
        return dpIdMap;
    }

    public void setDpIdMap(String dpIdMap) {
        this.dpIdMap = dpIdMap;
    }
}
