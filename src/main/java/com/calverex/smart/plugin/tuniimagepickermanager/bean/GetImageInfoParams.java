package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The image whose information is asked. */
public class GetImageInfoParams {
    public String src;
}
