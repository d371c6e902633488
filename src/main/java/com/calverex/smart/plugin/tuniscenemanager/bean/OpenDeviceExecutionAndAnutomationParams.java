package com.calverex.smart.plugin.tuniscenemanager.bean;

/** Names the device whose scenes and automations are opened. */
public class OpenDeviceExecutionAndAnutomationParams {
    public String deviceId;
}
