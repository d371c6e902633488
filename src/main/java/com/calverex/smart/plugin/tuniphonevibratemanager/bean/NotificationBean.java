package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

/** A notification vibration's request (the plugin reads none of it). */
public class NotificationBean {
}
