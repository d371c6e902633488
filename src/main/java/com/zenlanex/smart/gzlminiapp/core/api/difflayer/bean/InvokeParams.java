package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

import java.util.Map;

/**
 * A page's call of a method (apiName) of a native view laid over it, with its parameters.
 */
public class InvokeParams {
    public String pageId;
    /** The native view's id (nativeViewId). */
    public String id;
    /** The kind of native view the call is for. */
    public String type;
    public String apiName;
    public Map<String, Object> params;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getNativeViewId() {
        return id;
    }

    public void setNativeViewId(String nativeViewId) {
        this.id = nativeViewId;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
