package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The key of the row just stored. */
public class InsertInfoRes {
    public Long primaryId;
}
