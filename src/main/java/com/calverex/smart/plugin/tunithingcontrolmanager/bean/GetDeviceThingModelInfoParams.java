package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device whose thing model a mini app reads. */
public class GetDeviceThingModelInfoParams {
    public String devId;
}
