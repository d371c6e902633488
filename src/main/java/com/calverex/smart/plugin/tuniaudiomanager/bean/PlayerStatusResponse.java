package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** A player's state as the page hears it: 2 playing, 0 not. */
public class PlayerStatusResponse {
    public String contextId;
    public int status;
}
