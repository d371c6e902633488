package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The context and the Wi-Fi (ssid and password) to make a backup entry of. */
public class GenerateBackupNetworkInfoParams {
    public String contextId;
    public NetworkBackupModel wifiInfo;
}
