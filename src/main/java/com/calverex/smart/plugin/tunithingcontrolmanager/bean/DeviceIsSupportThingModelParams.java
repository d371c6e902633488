package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device a mini app asks about. */
public class DeviceIsSupportThingModelParams {
    public String devId;
}
