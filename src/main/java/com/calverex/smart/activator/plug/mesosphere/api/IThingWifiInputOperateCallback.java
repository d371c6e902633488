package com.calverex.smart.activator.plug.mesosphere.api;

/**
 * Hands on the Wi-Fi network and password the user gave.
 */
public interface IThingWifiInputOperateCallback {
    void wifiInfo(String ssid, String pwd);
}
