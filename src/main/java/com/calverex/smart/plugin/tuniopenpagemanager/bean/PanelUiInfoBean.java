package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A panel's version and ui info; a field left out is taken from the device's product. */
public class PanelUiInfoBean {
    public String version;
    public String pid;
    public Long i18nTime;
    public String type;
    public String phase;
    public String appRnVersion;
    public String name;
    public Map<String, Object> uiConfig;
    public Boolean rnFind;
}
