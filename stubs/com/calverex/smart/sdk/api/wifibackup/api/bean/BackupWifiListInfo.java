// Stand-in for the maker's SDK: a device's list of backup Wi-Fi networks. Called members only.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

import java.util.List;

public class BackupWifiListInfo {
    public List<BackupWifiBean> backupList;
    /** How many backup networks the device keeps, as the device reports it. */
    public String maxNum;
}
