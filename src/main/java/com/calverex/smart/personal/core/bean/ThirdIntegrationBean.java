package com.calverex.smart.personal.core.bean;

/** A third-party integration the personal centre lists (phone call or SMS push service, ...). */
public class ThirdIntegrationBean {
    /** Which integration this is, e.g. "personal_push_call_service". */
    private String nameKey;
    /** "1" when its entry is shown. */
    private String iconShow;

    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    public String getIconShow() { return iconShow; }
    public void setIconShow(String iconShow) { this.iconShow = iconShow; }
}
