package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/**
 * One image to crop: the box from its top-left to its bottom-right corner, the output size and
 * rotation, and format 1 for png, any other for jpg. Unset values take defaults when cropped.
 */
public class CropImageItemBean {
    public String filePath;
    public Integer format;
    public int topLeftX;
    public int topLeftY;
    public int bottomRightX;
    public int bottomRightY;
    public Integer outputImageWidth;
    public Integer outputImageHeight;
    public Integer rotate;
}
