package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * A navigateTo request of a page: the url to open, how to open it (type, e.g. "half" with its top
 * margin in pixels or percent) and its animation.
 */
public class RouteBean {
    public String url;
    public String type;
    public Integer topMargin;
    public Integer topMarginPercent;
    public String animationType;
}
