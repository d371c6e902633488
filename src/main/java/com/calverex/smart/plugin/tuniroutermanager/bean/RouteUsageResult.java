package com.calverex.smart.plugin.tuniroutermanager.bean;

/** Whether a url names a page the app can open. */
public class RouteUsageResult {
    public boolean result;
}
