package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** Asks for the encryption key of a device; an empty type asks for its skill too. */
public class InitBean {
    public String deviceId;
    public String type;
    public Object extData;
}
