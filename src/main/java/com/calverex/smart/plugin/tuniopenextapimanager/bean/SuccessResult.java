package com.calverex.smart.plugin.tuniopenextapimanager.bean;

/** Whether the extension API is there. */
public class SuccessResult {
    public boolean result;
}
