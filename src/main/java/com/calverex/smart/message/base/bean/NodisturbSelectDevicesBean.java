package com.calverex.smart.message.base.bean;

/**
 * The devices a do-not-disturb period covers, as saved in JSON: all of them, or the listed ids.
 */
public class NodisturbSelectDevicesBean {
    private boolean allDevIds;
    private String[] devIds;

    public boolean isAllDevIds() {
        return allDevIds;
    }

    public void setAllDevIds(boolean allDevIds) {
        this.allDevIds = allDevIds;
    }

    public String[] getDevIds() {
        return devIds;
    }

    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }
}
