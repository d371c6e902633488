package com.calverex.smart.outdoor.data.api.bean;

/** The Bluetooth product abilities of an outdoor device's extension module. */
public class DeviceExtModuleProductAbilityBean {
}
