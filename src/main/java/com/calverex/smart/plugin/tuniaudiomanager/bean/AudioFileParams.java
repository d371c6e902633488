package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** The audio file whose length is asked for. */
public class AudioFileParams {
    public String path;
}
