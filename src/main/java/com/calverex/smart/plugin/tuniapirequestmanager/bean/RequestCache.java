package com.calverex.smart.plugin.tuniapirequestmanager.bean;

/** How a request's answer may come from the cache: the policy's name and how long it holds. */
public class RequestCache {
    public String policy;
    public Number timeout;
}
