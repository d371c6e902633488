package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The context and the network the device reported. */
public class CheckWhetherCanUpdateBackupNetworkParams {
    public String contextId;
    public NetworkInfo info;
}
