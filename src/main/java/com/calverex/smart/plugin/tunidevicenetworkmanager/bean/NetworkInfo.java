package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The network a device is on; flags is null when the device's report has none. */
public class NetworkInfo {
    public String ssid;
    public String hashValue;
    public int network;
    public int signal;
    public Integer flags;
}
