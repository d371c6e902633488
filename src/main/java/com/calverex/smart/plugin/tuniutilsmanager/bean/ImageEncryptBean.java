package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** An encrypted image to save to the album: its url, key and rotation in degrees. */
public class ImageEncryptBean {
    public String url;
    public String encryptKey;
    public int orientation;
}
