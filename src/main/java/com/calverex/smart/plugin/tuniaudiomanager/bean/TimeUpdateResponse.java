package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** How far a player is: time as a share of the whole, current in seconds. */
public class TimeUpdateResponse {
    public String contextId;
    public float time;
    public float current;
}
