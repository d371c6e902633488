package com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean;

/** The device whose local configuration a mini app asks for. */
public class Param {
    public String devId;
}
