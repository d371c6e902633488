package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** The board's icon. */
public class BoardIconBean {
    public String icon;
}
