package com.calverex.smart.plugin.tuniminilogmanager.bean;

/** One line for the log manager registered under logManagerId. */
public class LogManagerReqContext {
    public int logManagerId;
    public LogManagerCode code;
    public String desc;
    public Object params;
}
