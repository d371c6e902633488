package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/** The tab, counted from 0, that a call acts on. */
public class TabBarIndexBean {
    public int index;
}
