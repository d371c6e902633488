package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the device's backup network list may be updated. */
public class CheckWhetherCanUpdateBackupNetworkResponse {
    public boolean result;
}
