package com.calverex.smart.plugin.tuniotamanager.bean;

/** The device a mini app names. */
public class OpenOTAUpgradeParams {
    public String deviceId;
}
