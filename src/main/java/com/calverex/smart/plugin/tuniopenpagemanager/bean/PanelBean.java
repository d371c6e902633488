package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A device's React Native panel by its ui id, with the panel info that overrides the device's own. */
public class PanelBean {
    public String deviceId;
    public String uiId;
    public PanelUiInfoBean panelUiInfoBean;
    public Map<String, Object> initialProps;
}
