package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** Changes to a history row: each field given replaces the stored one (source as "1" or "2"). */
public class UpdateInfo {
    public Long primaryId;
    public String code;
    public String message;
    public String source;
    public String data;
    public String type;
    public String channel;
    public String options;
    public String session;
}
