package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A podcast player state and its details as JSON. */
public class ThingPlayerStateHandlerResponse {
    public int status;
    public String data;
}
