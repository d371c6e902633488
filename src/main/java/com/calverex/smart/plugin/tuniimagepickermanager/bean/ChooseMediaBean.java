package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** A media pick: how many, of which type ("image", "video" or "mix") and from where. */
public class ChooseMediaBean {
    public Integer count;
    public List<String> sourceType;
    public String mediaType;
    public Integer maxDuration;
    public Integer maxClipDuration;
}
