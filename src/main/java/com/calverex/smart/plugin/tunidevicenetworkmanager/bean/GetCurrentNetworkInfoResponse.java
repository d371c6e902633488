package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The network the device is on. */
public class GetCurrentNetworkInfoResponse {
    public NetworkInfo info;
}
