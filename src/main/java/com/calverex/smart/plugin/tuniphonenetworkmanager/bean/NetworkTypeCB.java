package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

/** The phone's network type ("wifi", "4g", "none" ...) and the signal strength of that network. */
public class NetworkTypeCB {
    public String networkType;
    public double signalStrength;
}
