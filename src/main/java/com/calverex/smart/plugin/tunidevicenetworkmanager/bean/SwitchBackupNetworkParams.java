package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The context and either a kept backup network's hash or a new Wi-Fi (ssid and password). */
public class SwitchBackupNetworkParams {
    public String contextId;
    public String hashValue;
    public NetworkBackupModel wifiInfo;
}
