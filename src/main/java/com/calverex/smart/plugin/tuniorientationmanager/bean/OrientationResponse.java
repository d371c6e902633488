package com.calverex.smart.plugin.tuniorientationmanager.bean;

/** The device's orientation: "portrait", "landscape-left", "landscape-right" or "unknown". */
public class OrientationResponse {
    public String orientation;
}
