package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A page's background colour. */
public class BackgroundColorBean {
    public String color;
}
