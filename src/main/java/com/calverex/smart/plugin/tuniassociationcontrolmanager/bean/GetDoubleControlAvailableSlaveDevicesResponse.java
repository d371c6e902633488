package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/**
 * The devices that may be linked to a main device.
 */
public class GetDoubleControlAvailableSlaveDevicesResponse {
    public List<DoubleControlDevice> devices;
}
