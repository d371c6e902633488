package com.calverex.smart.plugin.tunirequestcachemanager.bean;

/** A cached answer handed to the page: the API, the cache key, its meta data and payload. */
public class ReceiveApiRequestCacheRes {
    public Object result;
    public String api;
    public String data;
    public Object thing_json_;
}
