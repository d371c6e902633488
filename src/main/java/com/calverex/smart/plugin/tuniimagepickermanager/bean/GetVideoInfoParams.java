package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The video whose information is asked. */
public class GetVideoInfoParams {
    public String src;
}
