package com.calverex.smart.personal.core.bean;

/** A professional-mode right in the cloud's DIY home answer; no caller reads a field of it. */
public class ProRightDataBean {
}
