package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * Asks which devices of a home may be linked to a main device.
 */
public class GetDoubleControlAvailableSlaveDevicesParams {
    public String deviceId;
    public long spaceId;
}
