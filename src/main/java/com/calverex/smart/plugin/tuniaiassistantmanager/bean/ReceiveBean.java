package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A message of the AI assistant for the page, as JSON. */
public class ReceiveBean {
    public String data;
}
