package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/**
 * A device offered as a slave of a double control, and whether it is linked already.
 */
public class DoubleControlDevice {
    public String devId;
    public boolean isRelate;
    public String parentId;
}
