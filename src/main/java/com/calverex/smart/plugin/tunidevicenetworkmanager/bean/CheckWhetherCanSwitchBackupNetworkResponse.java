package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the device may be switched to another network. */
public class CheckWhetherCanSwitchBackupNetworkResponse {
    public boolean result;
}
