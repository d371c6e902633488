// Stand-in for the maker's SDK Wi-Fi network a device sees: name, signal, security.
package com.calverex.smart.home.sdk.bean;

public class WiFiInfoBean {
    private String ssid;
    private int rssi;
    private int sec;

    public String getSsid() { return ssid; }
    public int getRssi() { return rssi; }
    public int getSec() { return sec; }
}
