package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The history row to read. */
public class SingleReq {
    public Long primaryId;
}
