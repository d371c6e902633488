/*
 * Plain data holder for a cached request response: key, meta, payload and message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.bean;

public class ReceiveRequestCacheRes {
    public String key;
    public Object meta;
    public Object payload;
    public String message;
}
