package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import java.util.List;

/** The context and the backup networks to give the device, in order. */
public class UpdateBackupNetworkParams {
    public String contextId;
    public List<NetworkBackupModel> networks;
}
