package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The copy's path. */
public class CopyImageResult {
    public String imagePath;
}
