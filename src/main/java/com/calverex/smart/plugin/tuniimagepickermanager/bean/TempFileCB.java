package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** A picked file copied to the temp folder. */
public class TempFileCB {
    public String path;
    public long size;
}
