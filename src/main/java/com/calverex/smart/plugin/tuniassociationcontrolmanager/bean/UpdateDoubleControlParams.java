package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/**
 * Sets the devices linked to a main device in a home.
 */
public class UpdateDoubleControlParams {
    public long spaceId;
    public String mainDeviceId;
    public List<String> slaveDeviceIds;
}
