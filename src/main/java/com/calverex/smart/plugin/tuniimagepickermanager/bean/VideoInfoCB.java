package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** A video's size, length, dimensions and orientation. */
public class VideoInfoCB {
    public long size;
    public long duration;
    public int width;
    public int height;
    public String orientation;
    public String type;
}
