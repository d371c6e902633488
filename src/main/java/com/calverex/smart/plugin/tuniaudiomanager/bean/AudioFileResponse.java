package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio file's length in milliseconds. */
public class AudioFileResponse {
    public int duration;
}
