package com.calverex.smart.plugin.tuniloginmanager.bean;

/**
 * The answer to whether the bind-mobile view can be shown.
 */
public class CanShowMobileBindViewResult {
    public boolean show;
}
