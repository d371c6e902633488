package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A message for the AI assistant: its text (block), type, options (a JSON object of strings), session and channel. */
public class SendReq {
    public String requestId;
    public String type;
    public String block;
    public String options;
    public String session;
    public String channel;
}
