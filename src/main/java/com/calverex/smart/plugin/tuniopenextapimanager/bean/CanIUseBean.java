package com.calverex.smart.plugin.tuniopenextapimanager.bean;

/** The extension API a page asks about. */
public class CanIUseBean {
    public String api;
}
