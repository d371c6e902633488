package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Turns the accessibility mode on or off. */
public class ConfigA11yParams {
    public boolean enable;
}
