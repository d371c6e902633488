package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The screen area free of the status and navigation bars, in dp. */
public class SafeArea {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int width;
    public int height;
}
