package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The image to copy into the mini app's temp folder. */
public class CopyImageBean {
    public String imagePath;
}
