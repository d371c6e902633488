package com.calverex.smart.plugin.tunivirtualexperiencemanager.bean;

/** The product whose virtual experience device is asked for. */
public class InitReq {
    public String pid;
}
