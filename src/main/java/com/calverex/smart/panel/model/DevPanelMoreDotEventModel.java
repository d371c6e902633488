/*
 * Holds two ids and a visibility flag for the red dot on a device panel's more button, as a
 * mutable value with plain getters and setters and a toString listing all three fields.
 */
package com.calverex.smart.panel.model;

/**
 * @description 设备面板更多按键小红点
 */
public class DevPanelMoreDotEventModel {

    private String pid;

    private String uid;

    private boolean visible;

    /**
     * Parameters come uid first and pid second, the reverse of the field order, so swapping the
     * arguments silently stores each id in the other field.
     */
    public DevPanelMoreDotEventModel(String uid, String pid, boolean visible) {
        this.pid = pid;
        this.uid = uid;
        this.visible = visible;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return "DevPanelMoreDotEventModel{" +
                "pid='" + pid + '\'' +
                ", uid='" + uid + '\'' +
                ", visible=" + visible +
                '}';
    }
}
