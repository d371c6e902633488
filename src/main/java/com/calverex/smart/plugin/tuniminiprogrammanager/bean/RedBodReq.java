package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A red dot on a board entry; effectPage "current" keeps it to the current page. */
public class RedBodReq {
    public String key;
    public String effectPage;
}
