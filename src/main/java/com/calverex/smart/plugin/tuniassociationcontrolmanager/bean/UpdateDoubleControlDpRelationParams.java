package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.Map;

/**
 * Sets the dp relation between a main device and a linked one.
 */
public class UpdateDoubleControlDpRelationParams {
    public String mainDeviceId;
    public String slaveDeviceId;
    public long spaceId;
    public Map<String, String> relations;
}
