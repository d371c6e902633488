// Stand-in for the maker's SDK Bluetooth API: one Wi-Fi network a device reports seeing.
package com.calverex.smart.android.ble.api;

public class WiFiInfo {
    public String ssid;
    public int rssi;
    /** 1 when the network needs a password. */
    public int sec;
}
