package com.calverex.smart.plugin.tuniotamanager.bean;

/** The device a mini app names. */
public class CheckOTAUpgradeStatusParams {
    public String deviceId;
}
