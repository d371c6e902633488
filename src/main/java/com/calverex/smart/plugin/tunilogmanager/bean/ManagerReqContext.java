package com.calverex.smart.plugin.tunilogmanager.bean;

/** A line to log through the log manager with the given id. */
public class ManagerReqContext {
    public int managerId;
    public String message;
}
