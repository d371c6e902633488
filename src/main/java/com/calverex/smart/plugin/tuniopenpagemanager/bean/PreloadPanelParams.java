package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A device whose panel to fetch ahead of its opening. */
public class PreloadPanelParams {
    public String deviceId;
    public PanelExtraParams extraInfo;
}
