package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The audio stream type whose volume a mini app asks for. */
public class CurrentVolumeParams {
    public int volumeMode;
}
