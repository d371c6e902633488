package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** Panel info a mini app gives in place of the device's own; i18nTime is a number in text. */
public class PanelExtraParams {
    public String bizClientId;
    public String productId;
    public String productVersion;
    public String uiType;
    public String uiPhase;
    public String i18nTime;
}
