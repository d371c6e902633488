package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A message sent on an event channel, with the id a page registered the channel under. */
public class EventChannelMessageParams {
    public String eventId;
    public Object event;
}
