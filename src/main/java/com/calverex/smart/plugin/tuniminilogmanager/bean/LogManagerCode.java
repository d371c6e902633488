package com.calverex.smart.plugin.tuniminilogmanager.bean;

/** The code a log line is filed under. */
public class LogManagerCode {
    public String code;
    public String module;
    public String msg;
    public Boolean isEvent;
}
