package com.calverex.smart.plugin.tunigyroscopemanager.bean;

/** How often a mini app wants gyroscope readings: "ui", "game" or "normal". */
public class GyroscopeBean {
    public String interval;
}
