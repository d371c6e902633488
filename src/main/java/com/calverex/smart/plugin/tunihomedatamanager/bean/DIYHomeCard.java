package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A home-page card: its type and, for a card of one item, that item's id. */
public class DIYHomeCard {
    public int type;
    public String contentId;
}
