package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The mini app's context whose device is asked about. */
public class GetCurrentNetworkInfoParams {
    public String contextId;
}
