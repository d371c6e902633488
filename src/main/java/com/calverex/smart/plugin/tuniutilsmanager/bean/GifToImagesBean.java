package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** A gif to split into frames, at a jpeg quality between 0 and 1. */
public class GifToImagesBean {
    public String gifFilePath;
    public Float quality;
}
