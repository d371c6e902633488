package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The phone's current Wi-Fi. */
public class SystemWirelessInfoBean {
    public String ssId;
}
