package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the device takes backup networks. */
public class CheckBackupNetworkAbilityResponse {
    public boolean result;
}
