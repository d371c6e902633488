package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The context and the network the device reported. */
public class CheckWhetherCanSwitchBackupNetworkParams {
    public String contextId;
    public NetworkInfo info;
}
