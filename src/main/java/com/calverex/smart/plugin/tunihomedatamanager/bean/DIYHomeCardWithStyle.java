package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A card to add, with its style (none: 0). */
public class DIYHomeCardWithStyle {
    public int type;
    public Integer style;
    public String contentId;
}
