package com.calverex.smart.plugin.tuniotamanager.bean;

/** 0: no update, 1: an update is there, 2: upgrading. */
public class CheckOTAUpgradeStatusResponse {
    public int status;
}
