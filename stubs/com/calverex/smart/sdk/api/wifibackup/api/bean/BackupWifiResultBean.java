// Stand-in for the maker's SDK: the answer to a backup-list upload; its callers only check it came.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiResultBean {
}
