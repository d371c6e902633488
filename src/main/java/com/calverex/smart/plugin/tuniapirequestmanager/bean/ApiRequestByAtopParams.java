package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import java.util.Map;

/** A mini app's cloud API call: the API and its version, the posted data and, optionally, a cache. */
public class ApiRequestByAtopParams {
    public String api;
    public String version;
    public Object postData;
    /** Extra request data; "gid" names the home the call is for. */
    public Map<String, Object> extData;
    public RequestCache cache;
    public String requestId;
}
