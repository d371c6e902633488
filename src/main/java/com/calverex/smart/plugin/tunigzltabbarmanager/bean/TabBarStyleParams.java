package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/** The tab bar's new colours and border style; a null one is left as it is. */
public class TabBarStyleParams {
    public String color;
    public String selectedColor;
    public String backgroundColor;
    public String borderStyle;
}
