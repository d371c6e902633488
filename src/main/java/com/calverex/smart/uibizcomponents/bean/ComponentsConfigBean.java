package com.calverex.smart.uibizcomponents.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One style of a UI business component, as its assets JSON gives it: the theme values of each of
 * its styles, and the components bound to it (component key to style name).
 */
public class ComponentsConfigBean {

    private JSONObject themeIds;

    private Map<String, String> bind;

    public JSONObject getThemeIds() {
        return themeIds;
    }

    public void setThemeIds(JSONObject themeIds) {
        this.themeIds = themeIds;
    }

    public Map<String, String> getBind() {
        return bind;
    }

    public void setBind(Map<String, String> bind) {
        this.bind = bind;
    }
}
