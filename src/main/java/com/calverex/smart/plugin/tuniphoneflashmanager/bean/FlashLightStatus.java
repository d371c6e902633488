package com.calverex.smart.plugin.tuniphoneflashmanager.bean;

/** Whether the phone torch is on. */
public class FlashLightStatus {
    public boolean isOn;
}
