package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The backup entry made, with its hash. */
public class GenerateBackupNetworkInfoResponse {
    public NetworkBackupModel info;
}
