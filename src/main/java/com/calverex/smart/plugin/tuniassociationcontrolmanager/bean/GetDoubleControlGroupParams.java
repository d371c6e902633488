package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * Asks for a device's double control in a home.
 */
public class GetDoubleControlGroupParams {
    public String deviceId;
    public long spaceId;
}
