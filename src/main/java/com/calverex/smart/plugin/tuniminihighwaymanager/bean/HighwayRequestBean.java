package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import java.util.Map;

/**
 * One request a mini app sends to a highway API: its path, HTTP method and data, and, with a
 * request id, how its answer may be served from the cache.
 */
public class HighwayRequestBean {
    public String api;
    public Map<String, Object> data;
    public String method;
    public String requestId;
    public Cache cache;

    /** The cache policy's name and how long (timeout) a cached answer holds. */
    public static class Cache {
        public String policy;
        public Integer timeout;
    }
}
