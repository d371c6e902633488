package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * A navigateBack request: how many pages to go back.
 */
public class BackRouteBean {
    public Integer delta;
}
