package com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean;

/** The cloud's answer to a device's time zone configuration request. */
public class DevTimeZoneBean {
}
