package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The request a message went out under, its history row, and the send's code ("200", or "-2001" when it could not be sent). */
public class SendRes {
    public String requestId;
    public Long primaryId;
    public String code;
}
