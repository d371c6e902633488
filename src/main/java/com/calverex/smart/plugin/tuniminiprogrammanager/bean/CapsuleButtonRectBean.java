package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** Where the menu button sits. */
public class CapsuleButtonRectBean {
    public int width;
    public int height;
    public int top;
    public int left;
    public int right;
    public int bottom;
}
