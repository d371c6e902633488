package com.calverex.smart.plugin.tuniphonemanager.bean;

/** With partialInfo, only the connected network's SSID is asked for. */
public class GetConnectedWifiParams {
    public boolean partialInfo;
}
