package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

/**
 * The device network list page, as its presenter drives it.
 */
public interface IDeviceNetListView extends IDeviceNetView {
    void setBackupWifiView(List<BackupWifiBean> list);

    /** The Wi-Fi the device is on (empty when it is on none) and its signal in dBm. */
    void setDeviceWifiView(String ssid, int intensity);

    /** The Wi-Fi the phone is on (empty when it is on none). */
    void setPhoneWifiView(String ssid);
}
