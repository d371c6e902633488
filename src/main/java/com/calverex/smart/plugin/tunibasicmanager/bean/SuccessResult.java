package com.calverex.smart.plugin.tunibasicmanager.bean;

/** Whether the asked schema is supported. */
public class SuccessResult {
    public boolean result;
}
