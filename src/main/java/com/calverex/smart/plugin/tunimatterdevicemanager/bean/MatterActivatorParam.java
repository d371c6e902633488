package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A Matter pairing request: the setup code, the home and the gateway. */
public class MatterActivatorParam {
    public String matterCode;
    public String spaceID;
    public String gwID;
}
