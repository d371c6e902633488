package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/**
 * A double control: the main device and the devices whose switches follow it.
 */
public class DoubleControlGroup {
    public String mainDeviceId;
    public List<String> slaveDeviceIds;
}
