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

    public List<DToolsPreChangeData> getPreChangeListData() {
        return preChangeListData;
    }

    public void setPreChangeListData(List<DToolsPreChangeData> preChangeListData) {
        this.preChangeListData = preChangeListData;
    }

    public Boolean getMemCache() {
        return memCache;
    }

    public void setMemCache(Boolean memCache) {
        this.memCache = memCache;
    }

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
}
