package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** An image to turn by orientation degrees, in place. */
public class ImageRotateBean {
    public String path;
    public int orientation;
}
