package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** An image file to save to the phone's album. */
public class SaveImageParams {
    public String filePath;
    public boolean modifyCreationDate;
}
