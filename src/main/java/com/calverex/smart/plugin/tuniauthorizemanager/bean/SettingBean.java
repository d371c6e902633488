package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import java.util.Map;

/** Each scope the page's settings list, and whether it is granted. */
public class SettingBean {
    public Map<String, Boolean> authSetting;
}
