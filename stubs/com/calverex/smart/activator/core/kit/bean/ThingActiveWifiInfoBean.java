// Stand-in for the maker's pairing SDK: one Wi-Fi network offered to a device being paired.
package com.calverex.smart.activator.core.kit.bean;

public class ThingActiveWifiInfoBean {
    private final String ssid;
    private final int rssi;
    private final int sec;
    private final int level;

    public ThingActiveWifiInfoBean(String ssid, int rssi, int sec) {
        this(ssid, rssi, sec, 0);
    }

    /** sec is 1 when the network needs a password; level is the signal strength level. */
    public ThingActiveWifiInfoBean(String ssid, int rssi, int sec, int level) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.sec = sec;
        this.level = level;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSec() {
        return sec;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "ThingActiveWifiInfoBean{ssid='" + ssid + "', rssi=" + rssi + ", sec=" + sec + ", level=" + level + '}';
    }
}
