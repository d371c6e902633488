package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool asks the mini-app to reload its code from this url. */
public class IDEDebugHotReloadModel {
    private final String url;

    public IDEDebugHotReloadModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
