package com.calverex.smart.plugin.tunicallmanager.bean;

/** A yes or no answer of the call module. */
public class Result {
    public boolean result;
}
