package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's call to the native views laid over it: the event (createView, change, remove,
 * coverViewHotRegion), the page it came from and its nativeApi parameters.
 */
public class NativeInvokeMetaData {
    private Boolean nativeInvoke;
    private String pageId;
    private String eventName;
    private Map<String, Object> nativeApi = new HashMap<>();

    public Boolean getNativeInvoke() {
        return nativeInvoke;
    }

    public void setNativeInvoke(Boolean nativeInvoke) {
        this.nativeInvoke = nativeInvoke;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, Object> getNativeApi() {
        return nativeApi;
    }

    public void setNativeApi(Map<String, Object> nativeApi) {
        this.nativeApi = nativeApi;
    }
}
