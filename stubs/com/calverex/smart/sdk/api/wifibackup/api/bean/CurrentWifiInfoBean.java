// Stand-in for the maker's SDK: the network a device reports it is on. Called members only.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {
    /** 0: Wi-Fi, 1: wired, 2: 4G. */
    public int network;
    public String ssid;
    /** The signal strength in dBm. */
    public int signal;
    public String hash;
    /** The device's report as it came, a JSON object (its "flags" among the keys). */
    public String originJSONString;
}
