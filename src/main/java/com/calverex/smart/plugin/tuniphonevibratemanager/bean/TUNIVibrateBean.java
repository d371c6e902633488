package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

/** A short vibration's strength: "light", "medium" or "heavy". */
public class TUNIVibrateBean {
    public String type;
}
