package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The accessibility mode as it now stands. */
public class A11yStatusResponse {
    public boolean enable;
}
