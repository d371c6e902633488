package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A home, by its id. */
public class Space {
    public String spaceId;
}
