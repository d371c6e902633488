package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Where the resized image was written. */
public class ImageResizeResultBean {
    public String path;
}
