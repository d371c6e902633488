package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The mini app's context and the device its network calls go to. */
public class GetDeviceNetworkManagerParams {
    public String contextId;
    public String deviceId;
}
