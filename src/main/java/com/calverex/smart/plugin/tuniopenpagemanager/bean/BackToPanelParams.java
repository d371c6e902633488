package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** Back to the home screen, then the device's panel; removeUIInfo drops the cached panel info first. */
public class BackToPanelParams {
    public String deviceId;
    public boolean removeUIInfo;
    public PanelExtraParams extraInfo;
    public Map<String, Object> initialProps;
}
