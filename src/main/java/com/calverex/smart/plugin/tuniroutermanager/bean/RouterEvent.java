package com.calverex.smart.plugin.tuniroutermanager.bean;

/** An app event told to the mini app, e.g. "onDeviceAlarmUpdate" with the changed timer. */
public class RouterEvent {
    public String bizEventName;
    public Object bizEventData;
}
