package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A home's id. */
public class HomeIdBean {
    public String homeId;
}
