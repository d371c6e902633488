package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A message to send on the event channel eventName. */
public class EventEmitChannelParams {
    public String eventName;
    public Object event;
}
