package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** An image's size, type and EXIF orientation. */
public class ImageInfoCB {
    public int width;
    public int height;
    public String type;
    public String orientation;
    public String path;
}
