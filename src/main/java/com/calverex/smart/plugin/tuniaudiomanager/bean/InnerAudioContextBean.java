package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Names one of a page's players. */
public class InnerAudioContextBean {
    public String contextId;
}
