package com.calverex.smart.plugin.tunirequestcachemanager.bean;

/** An API, by name and version, whose cached answers are dropped. */
public class RemoveApiRequestCacheBean {
    public String apiName;
    public String version;
}
