package com.calverex.smart.plugin.tuniapirequestmanager.bean;

/** A REST call's answer, parsed when it is JSON, and the API it came from. */
public class HighwayResp {
    public Object result;
    public String api;
}
