package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** Which settings page to open, e.g. "Settings-WiFi" or "App-Settings-Notification". */
public class SettingPageBean {
    public String scope;
}
