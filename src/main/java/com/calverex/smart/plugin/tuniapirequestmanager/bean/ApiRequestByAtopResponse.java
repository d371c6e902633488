package com.calverex.smart.plugin.tuniapirequestmanager.bean;

/** A cloud API call's answer: the raw text and, when it is JSON, its parsed form. */
public class ApiRequestByAtopResponse {
    public Object thing_json_;
    public String data;
}
