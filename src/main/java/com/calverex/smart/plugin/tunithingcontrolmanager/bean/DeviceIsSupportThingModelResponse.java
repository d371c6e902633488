package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** Whether the device's data is a thing model. */
public class DeviceIsSupportThingModelResponse {
    public boolean isSupport;
}
