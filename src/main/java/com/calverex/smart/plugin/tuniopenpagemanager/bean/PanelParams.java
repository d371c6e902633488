package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A device's panel to open; without extraInfo the device's own panel info is used. */
public class PanelParams {
    public String deviceId;
    public PanelExtraParams extraInfo;
    public Map<String, Object> initialProps;
}
