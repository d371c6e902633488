package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A page listens on the event channel eventName, under its own eventId. */
public class EventChannelParams {
    public String eventId;
    public String eventName;
}
