package com.calverex.smart.plugin.tuniwechatmanager.bean;

/** Whether WeChat can be used here: installed, and offered as a sign-in for the region. */
public class WechatSupport {
    public boolean isSupport;
}
