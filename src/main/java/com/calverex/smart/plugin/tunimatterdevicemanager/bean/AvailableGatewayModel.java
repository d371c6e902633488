package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A home's Thread gateway a Matter device can join. */
public class AvailableGatewayModel {
    public String deviceId;
    public String deviceName;
    public boolean isLocalOnline;
}
