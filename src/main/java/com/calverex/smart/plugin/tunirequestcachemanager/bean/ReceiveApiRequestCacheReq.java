package com.calverex.smart.plugin.tunirequestcachemanager.bean;

/** The id of the API request whose cached answer a page waits for. */
public class ReceiveApiRequestCacheReq {
    public String requestId;
}
