package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/** The title a page sets on its navigation bar. */
public class NavigationBarLoadingParams {
    public String title;
}
