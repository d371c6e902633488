package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** One tab of the app's bottom bar. */
public class AppTabInfo {
    public String key;
    public String text;
    public String iconPath;
    public String selectedIconPath;
}
