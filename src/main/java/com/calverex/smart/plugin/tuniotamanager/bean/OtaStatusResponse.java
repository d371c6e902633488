package com.calverex.smart.plugin.tuniotamanager.bean;

/** 0: no update, 1: an update is there, 2: upgrading. */
public class OtaStatusResponse {
    public int status;
}
