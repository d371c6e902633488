package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A podcast player command (PLAY, RESUME, PAUSE, RELEASE, SYNC) and, for PLAY, its JSON. */
public class ThingMediaControlParams {
    public String op;
    public String data;
}
