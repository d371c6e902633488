package com.calverex.smart.plugin.tuniphonemanager.bean;

/** A changed volume: the fraction of the maximum and the stream type. */
public class VolumeResponse {
    public float value;
    public int volumeMode;
}
