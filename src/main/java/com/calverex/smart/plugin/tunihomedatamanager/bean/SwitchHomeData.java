package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the home list hides its Manage homes entry. */
public class SwitchHomeData {
    public boolean hiddenHouseManager;
}
