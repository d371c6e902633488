package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The app's permissions for a mini app, each "authorized" or "denied". */
public class AppAuthorizeSettingRes {
    public String cameraAuthorized;
    public String locationAuthorized;
    public String microphoneAuthorized;
    public String notificationAuthorized;
}
