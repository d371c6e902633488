package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The home and the card asked about. */
public class DidDisplayDIYHomeCardParams {
    public Long gid;
    public DIYHomeCard card;
}
