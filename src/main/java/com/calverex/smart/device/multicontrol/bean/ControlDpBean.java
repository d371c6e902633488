package com.calverex.smart.device.multicontrol.bean;

/**
 * A dp of a device that can join a multi-control group, with its name.
 */
public class ControlDpBean {
    public int dpId;
    public String dpName;
}
