package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** An image to crop, the size to crop it to and its type (1 PNG, else JPEG). */
public class CropImageBean {
    public String path;
    public int width;
    public int height;
    public int type;
}
