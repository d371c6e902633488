// Stand-in for the maker's cloud SDK: the name, version and posted data of one cloud API request
// (ApiParams is the same request as the app builds it).
package com.calverex.smart.android.network;

import java.util.HashMap;
import java.util.Map;

public class ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private final String countryCode;
    private final Map<String, Object> postData = new HashMap<>();
    private boolean sessionRequired = true;
    private boolean shouldCache;
    private long gid;
    private String httpMethod = "POST";

    public ThingApiParams(String apiName, String apiVersion) {
        this(apiName, apiVersion, null);
    }

    public ThingApiParams(String apiName, String apiVersion, String countryCode) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.countryCode = countryCode;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public com.alibaba.fastjson.JSONObject getPostData() {
        return new com.alibaba.fastjson.JSONObject(postData);
    }

    public boolean isSessionRequire() {
        return sessionRequired;
    }

    /** Same as isSessionRequire, under the getter name the Kotlin callers' sessionRequire reads. */
    public boolean getSessionRequire() {
        return sessionRequired;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequired = sessionRequire;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    private String session;
    private Object businessParams;
    private java.util.Map<String, String> commonParams;
    public boolean enableCache;
    public com.calverex.smart.android.network.cache.CachePolicy cachePolicy;
    public long cacheTime;

    /** The user's session the request is sent under; null while nobody is logged in. */
    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /** Replaces the posted data with the given map. */
    public void setPostData(Map<String, Object> data) {
        postData.clear();
        if (data != null) postData.putAll(data);
    }

    public void setBusinessParams(Object businessParams) {
        this.businessParams = businessParams;
    }

    @SuppressWarnings("unchecked")
    public com.alibaba.fastjson.JSONObject getBusinessParams() {
        if (businessParams instanceof com.alibaba.fastjson.JSONObject) return (com.alibaba.fastjson.JSONObject) businessParams;
        if (businessParams instanceof Map) return new com.alibaba.fastjson.JSONObject((Map<String, Object>) businessParams);
        return null;
    }

    public void setCommonParams(java.util.Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public java.util.Map<String, String> getCommonParams() {
        return commonParams;
    }

    private java.util.Set<String> cacheKeyBlacklist;

    /** The parameter names a cached answer's key leaves out; null when none are. */
    public java.util.Set<String> getCacheKeyBlacklist() {
        return cacheKeyBlacklist;
    }

    private String serverHostUrl;

    /** A server other than the default one that this request goes to; null for the default. */
    public void setServerHostUrl(String url) {
        serverHostUrl = url;
    }

    public String getServerHostUrl() {
        return serverHostUrl;
    }

    private boolean throwCache;

    /** Whether the answer skips the request cache. */
    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setCachePolicy(com.calverex.smart.android.network.cache.CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
