package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** The device a mini app asks about. */
public class Device {
    public String deviceId;
}
