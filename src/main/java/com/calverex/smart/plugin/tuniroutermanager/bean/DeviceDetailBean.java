package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The device, or with a group id the group, whose more page to open. */
public class DeviceDetailBean {
    public String deviceId;
    public String groupId;
}
