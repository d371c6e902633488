package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The taken photo's path. */
public class TakePhotoCB {
    public String imagePath;
}
