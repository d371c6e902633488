package com.calverex.smart.plugin.tuniotamanager.bean;

/** The device whose firmware upgrade ended, and how it ended. */
public class OtaCompletedParams {
    public String deviceId;
    public int result;
}
