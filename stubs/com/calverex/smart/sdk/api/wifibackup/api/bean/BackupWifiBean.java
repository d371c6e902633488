// Stand-in for the maker's SDK: one backup Wi-Fi network of a device. Called members only.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {
    public String ssid;
    public String passwd;
    /** Identifies the network to the device: Base64 of SHA-256 over the device's local key, ssid and password. */
    public String hash;
}
