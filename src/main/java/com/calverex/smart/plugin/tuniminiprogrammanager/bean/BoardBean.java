package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** The board's title. */
public class BoardBean {
    public String title;
}
