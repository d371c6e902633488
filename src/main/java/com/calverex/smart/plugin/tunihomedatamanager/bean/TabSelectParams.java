package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The tab selected and the home it shows. */
public class TabSelectParams {
    public String tabKey;
    public String homeId;
}
