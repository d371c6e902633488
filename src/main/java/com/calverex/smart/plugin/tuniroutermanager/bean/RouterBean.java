package com.calverex.smart.plugin.tuniroutermanager.bean;

/** An app page's url, e.g. "alarm?..." or scheme://panel?... */
public class RouterBean {
    public String url;
}
