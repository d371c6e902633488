package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import java.util.Map;

/** A mini app's REST call: path, method, host, query, headers, body and, optionally, a cache. */
public class HighwayReq {
    public String api;
    public String method;
    public String host;
    public Map<String, Object> query;
    public Map<String, Object> header;
    public Map<String, Object> body;
    public RequestCache cache;
    public String requestId;
}
