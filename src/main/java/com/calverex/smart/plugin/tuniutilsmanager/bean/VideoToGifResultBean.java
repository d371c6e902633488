package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Where the gif made from a video was written. */
public class VideoToGifResultBean {
    public String path;
}
