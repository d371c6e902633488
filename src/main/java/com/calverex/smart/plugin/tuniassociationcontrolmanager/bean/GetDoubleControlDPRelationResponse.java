package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * The dp relation between a main device and a linked one.
 */
public class GetDoubleControlDPRelationResponse {
    public DoubleControlDPRelation relation;
}
