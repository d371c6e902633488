package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

/** Whether the page's screen stays on. */
public class SetKeepScreenOnParam {
    public boolean keepScreenOn;
}
