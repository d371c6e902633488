package com.calverex.smart.plugin.tunivirtualexperiencemanager.bean;

/** The id of the virtual experience device. */
public class InitRes {
    public String devId;
}
