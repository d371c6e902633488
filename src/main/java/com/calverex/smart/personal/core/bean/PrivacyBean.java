package com.calverex.smart.personal.core.bean;

/** The cloud's privacy settings answer; no caller reads a field of it. */
public class PrivacyBean {
}
