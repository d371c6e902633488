package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * A reLaunch request: the url of the page the mini-app restarts on.
 */
public class ReLaunchBean {
    public String url;
}
