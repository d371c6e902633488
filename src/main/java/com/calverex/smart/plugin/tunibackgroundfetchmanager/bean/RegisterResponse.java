package com.calverex.smart.plugin.tunibackgroundfetchmanager.bean;

/** The answer to a registration: the key's data, when it was fetched, and the page's registerId. */
public class RegisterResponse {
    public Object fetchedData;
    public long timeStamp;
    public String registerId;
}
