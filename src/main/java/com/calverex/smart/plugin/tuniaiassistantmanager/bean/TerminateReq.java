package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The request whose answer the AI cloud is to stop; empty gets a new id. */
public class TerminateReq {
    public String requestId;
}
