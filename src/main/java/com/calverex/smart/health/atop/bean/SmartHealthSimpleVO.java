package com.calverex.smart.health.atop.bean;

/**
 * Maps one data point code of a device to a health code.
 */
public class SmartHealthSimpleVO {

    public String dpCode;
    public String healthCode;
}
