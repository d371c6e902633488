package com.calverex.smart.plugin.tuniphonemanager.bean;

/** A Wi-Fi network: its names, frequency, signal level (0 to 4) and whether it is secured. */
public class WifiInfo {
    public String SSID;
    public String BSSID;
    public boolean secure;
    public int signalStrength;
    public int frequency;
}
