/*
 * Holds the developer-tool settings as plain fields, each with a getter and setter and no checks.
 * The flags are boxed Booleans, so each has three states, with null meaning not set. The strings,
 * the list and jsEngineType may be null too.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;

import java.util.List;

/**
 * The developer tools' settings of a debug build (stored as JSON): a JS SDK to load instead of
 * the shipped one, the mini apps switched to their pre-release, the cache and engine choices.
 */
public class DToolsData {
    private String jssdkUrl;
    private String jssdkVersion;
    /**
     * Entries name mini apps switched to or from pre-release; the list may be null or empty.
     */
    private List<DToolsPreChangeData> preChangeListData;
    private Boolean memCache;
    private JSEngineType jsEngineType;
    private String containerVersion;
    private Boolean useNewLauncher;

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public List<DToolsPreChangeData> getPreChangeListData() {
        return preChangeListData;
    }

    public void setPreChangeListData(List<DToolsPreChangeData> preChangeListData) {
        this.preChangeListData = preChangeListData;
    }

    /**
     * Returned as stored; unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getMemCache() {
        return memCache;
    }

    public void setMemCache(Boolean memCache) {
        this.memCache = memCache;
    }

    /**
     * Null when no engine has been set.
     */
    public JSEngineType getJsEngineType() {
        return jsEngineType;
    }

    public void setJsEngineType(JSEngineType jsEngineType) {
        this.jsEngineType = jsEngineType;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }

    public Boolean getUseNewLauncher() {
        return useNewLauncher;
    }

    public void setUseNewLauncher(Boolean useNewLauncher) {
        this.useNewLauncher = useNewLauncher;
    }

    /**
     * These later fields sit next to their accessors and, like the others, start null.
     */
    private String routerUrlString;

    public String getRouterUrlString() {
        return routerUrlString;
    }

    public void setRouterUrlString(String routerUrlString) {
        this.routerUrlString = routerUrlString;
    }

    private Boolean useApiManagerV2;

    /**
     * Null until set, so callers that read it as a boolean must check for null first.
     */
    public Boolean getUseApiManagerV2() {
        return useApiManagerV2;
    }

    public void setUseApiManagerV2(Boolean useApiManagerV2) {
        this.useApiManagerV2 = useApiManagerV2;
    }

    private Boolean jssdkEagerInit;

    public Boolean getJssdkEagerInit() {
        return jssdkEagerInit;
    }

    public void setJssdkEagerInit(Boolean jssdkEagerInit) {
        this.jssdkEagerInit = jssdkEagerInit;
    }

    private Boolean viewInjectParallel;

    public Boolean getViewInjectParallel() {
        return viewInjectParallel;
    }

    public void setViewInjectParallel(Boolean viewInjectParallel) {
        this.viewInjectParallel = viewInjectParallel;
    }

    private Boolean useRawDataChannel;

    public Boolean getUseRawDataChannel() {
        return useRawDataChannel;
    }

    public void setUseRawDataChannel(Boolean useRawDataChannel) {
        this.useRawDataChannel = useRawDataChannel;
    }

    /**
     * Starts null like every other flag here, so a fresh object has all settings unset.
     */
    private Boolean debugServerEnabled;

    public Boolean getDebugServerEnabled() {
        return debugServerEnabled;
    }

    public void setDebugServerEnabled(Boolean debugServerEnabled) {
        this.debugServerEnabled = debugServerEnabled;
    }
}
