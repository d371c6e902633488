package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/** A tab's new text and icons; a null one is left as it is. */
public class TabBarItemParams {
    public int index;
    public String text;
    public String iconPath;
    public String selectedIconPath;
}
