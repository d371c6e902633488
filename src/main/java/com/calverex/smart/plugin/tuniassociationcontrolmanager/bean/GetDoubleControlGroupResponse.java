package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * The double control a device belongs to.
 */
public class GetDoubleControlGroupResponse {
    public DoubleControlGroup info;
}
