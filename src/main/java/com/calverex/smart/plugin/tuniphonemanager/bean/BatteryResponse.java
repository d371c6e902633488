package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The battery level in percent. */
public class BatteryResponse {
    public int battery;
}
