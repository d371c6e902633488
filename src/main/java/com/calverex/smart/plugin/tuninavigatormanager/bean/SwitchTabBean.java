package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * A switchTab request: the url of the tab page to show.
 */
public class SwitchTabBean {
    public String url;
}
