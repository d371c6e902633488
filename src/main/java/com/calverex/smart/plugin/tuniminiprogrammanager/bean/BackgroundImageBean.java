package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A page's background image. */
public class BackgroundImageBean {
    public String imageUrl;
}
