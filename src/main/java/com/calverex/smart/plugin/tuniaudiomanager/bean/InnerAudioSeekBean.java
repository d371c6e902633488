package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Where a player moves to, in seconds. */
public class InnerAudioSeekBean {
    public String contextId;
    public double position;
}
