package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

/** A network change: the new network type and whether the phone is connected. */
public class StatusChangeCB {
    public String networkType;
    public boolean isConnected;
}
