package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/** Whether the tab bar is shown or hidden with an animation. */
public class OperateTabBarParams {
    public boolean animation;
}
