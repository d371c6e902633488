package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The home and the card to add to its page. */
public class AddDIYHomeCardParams {
    public Long gid;
    public DIYHomeCardWithStyle card;
}
