// Stand-in for the maker's SDK Wi-Fi scan helper: one network a scan found.
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    private final String ssid;
    private final boolean needPwd;
    private final int signalStrengthLevel;

    public WifiScanBean(String ssid, boolean needPwd, int signalStrengthLevel) {
        this.ssid = ssid;
        this.needPwd = needPwd;
        this.signalStrengthLevel = signalStrengthLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public int getSignalStrengthLevel() {
        return signalStrengthLevel;
    }

    private int wifiType = 1;

    /** The band: 1 for 2.4 GHz, 2 for 5 GHz. */
    public int getWifiType() {
        return wifiType;
    }

    public WifiScanBean(String ssid, boolean needPwd, int signalStrengthLevel, int wifiType) {
        this(ssid, needPwd, signalStrengthLevel);
        this.wifiType = wifiType;
    }
}
