package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A backup Wi-Fi network: its ssid, password and hash. */
public class NetworkBackupModel {
    public String ssid;
    public String password;
    public String hashValue;
}
