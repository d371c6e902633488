package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** The id a page registered an event channel under. */
public class EventOffChannelParams {
    public String eventId;
}
