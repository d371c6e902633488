package com.calverex.smart.plugin.tuniwebsocketmanager.bean;

/** The websocket channel's status: 0 closed, 2 connected, 3 failed. */
public class StatusBean {
    public int status;
}
