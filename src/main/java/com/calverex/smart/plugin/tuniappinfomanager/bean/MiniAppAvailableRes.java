package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Whether the app can run mini apps. */
public class MiniAppAvailableRes {
    public boolean availalble;
}
