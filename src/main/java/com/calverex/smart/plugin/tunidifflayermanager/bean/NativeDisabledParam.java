package com.calverex.smart.plugin.tunidifflayermanager.bean;

/** Whether touches on a page's native layer are turned off. */
public class NativeDisabledParam {
    public boolean nativeDisabled;
    public String pageId;
}
