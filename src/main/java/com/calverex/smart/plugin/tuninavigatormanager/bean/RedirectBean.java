package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * A redirectTo request: the url of the page that replaces the current one.
 */
public class RedirectBean {
    public String url;
}
