package com.calverex.smart.plugin.tunibackgroundfetchmanager.bean;

/** A wait for one key's prefetch; registerId is the page's own and comes back with the answer. */
public class RegisterBean {
    public String apiKey;
    public String registerId;
}
