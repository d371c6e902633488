package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** Whether an app on the phone opens the url. */
public class CanOpenURLResultBean {
    public boolean isCanOpen;
}
