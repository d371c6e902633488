package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Where the screenshot was written. */
public class ScreenShotResultBean {
    public String path;
}
