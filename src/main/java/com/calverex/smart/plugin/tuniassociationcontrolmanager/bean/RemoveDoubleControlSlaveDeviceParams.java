package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * Takes a device out of its double control in a home.
 */
public class RemoveDoubleControlSlaveDeviceParams {
    public String deviceId;
    public long spaceId;
}
