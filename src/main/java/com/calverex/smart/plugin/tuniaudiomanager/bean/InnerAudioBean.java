package com.calverex.smart.plugin.tuniaudiomanager.bean;

/**
 * What a player plays and how: src is a url, a file path or a path inside the mini app's assets;
 * startTime is in seconds; volume and playbackRate are factors, 1 the plain one.
 */
public class InnerAudioBean {
    public String contextId;
    public String src;
    public boolean loop;
    public float volume = 1f;
    public int startTime;
    public float playbackRate = 1f;
}
