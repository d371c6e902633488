package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The home and the card to take off its page. */
public class RemoveDIYHomeCardParams {
    public Long gid;
    public DIYHomeCard card;
}
