package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A page orientation, and whether it is the reversed one. */
public class OrientationBean {
    public String pageOrientation;
    public boolean reverse;
}
