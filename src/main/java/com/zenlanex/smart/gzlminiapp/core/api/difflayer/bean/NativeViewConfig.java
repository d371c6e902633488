package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

/**
 * Which page and which native view id a native view laid over a page belongs to.
 */
public class NativeViewConfig {
    public String pageId;
    public String nativeViewId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getNativeViewId() {
        return nativeViewId;
    }

    public void setNativeViewId(String nativeViewId) {
        this.nativeViewId = nativeViewId;
    }
}
