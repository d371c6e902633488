package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The cropped image's path. */
public class CropImageResult {
    public String cropPath;
}
