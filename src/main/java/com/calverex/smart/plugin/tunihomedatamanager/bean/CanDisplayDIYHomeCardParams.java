package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The home and the card asked about. */
public class CanDisplayDIYHomeCardParams {
    public Long gid;
    public DIYHomeCard card;
}
