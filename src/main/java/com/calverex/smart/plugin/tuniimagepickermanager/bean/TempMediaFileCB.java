package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** A picked image or video copied to the temp folder, with its cover for a video. */
public class TempMediaFileCB {
    public String tempFilePath;
    public long size;
    public String fileType;
    public int width;
    public int height;
    public long duration;
    public String thumbTempFilePath;
    public String originalVideoPath;
}
