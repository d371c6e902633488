package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/** The badge text a page sets on a tab. */
public class TabBarBadgeParams {
    public int index;
    public String text;
}
