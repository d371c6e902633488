package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** An image and the thumbnail size asked for it. */
public class ImageThumbnailBean {
    public String originPath;
    public int thumbWidth;
    public int thumbHeight;
}
