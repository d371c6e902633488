package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * Asks which dp of a linked device follows which dp of the main one.
 */
public class GetDoubleControlDPRelationParams {
    public String mainDeviceId;
    public String slaveDeviceId;
    public long spaceId;
}
