package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A new request id for a message to the AI assistant. */
public class WebSocketRequestInfo {
    public String requestId;
}
