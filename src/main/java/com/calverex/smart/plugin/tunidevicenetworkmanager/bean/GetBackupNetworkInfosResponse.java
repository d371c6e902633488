package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import java.util.List;

/** The device's backup networks and how many it can keep. */
public class GetBackupNetworkInfosResponse {
    public int maxNum;
    public List<NetworkBackupModel> infos;
}
