package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The home whose assistant history is cleared; empty means the current home. */
public class CloseDbSourceReq {
    public String homeId;
}
