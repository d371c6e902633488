// Stand-in for the SDK's bean of one Wi-Fi network a device reports from its own scan.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class WiFiScanResult implements Serializable {
    private final int sec;
    private final String ssid;
    private final String bssid;
    private final int channel;
    private final int band;
    private final int rssi;

    public WiFiScanResult(int sec, String ssid, String bssid, int channel, int band, int rssi) {
        this.sec = sec;
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.band = band;
        this.rssi = rssi;
    }

    public int getSec() { return sec; }
    /** The same security type, under the name the Wi-Fi list reads. */
    public int getSecurity() { return sec; }
    public String getSsid() { return ssid; }
    public String getBssid() { return bssid; }
    public int getChannel() { return channel; }
    public int getBand() { return band; }
    public int getRssi() { return rssi; }
}
