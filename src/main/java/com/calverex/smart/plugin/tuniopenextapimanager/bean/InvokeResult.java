package com.calverex.smart.plugin.tuniopenextapimanager.bean;

/** What an extension API answered. */
public class InvokeResult {
    public Object data;
}
