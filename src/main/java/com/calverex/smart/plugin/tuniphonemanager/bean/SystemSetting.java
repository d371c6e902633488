package com.calverex.smart.plugin.tuniphonemanager.bean;

/** Whether location, Bluetooth and Wi-Fi are on, and the device's orientation. */
public class SystemSetting {
    public boolean bluetoothEnabled;
    public boolean locationEnabled;
    public boolean wifiEnabled;
    public String deviceOrientation;
}
