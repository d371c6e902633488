package com.zenlanex.smart.gzlminiapp.core.event;

/** The develop tool asks the mini-app with this id to reload its code. */
public class IDEDebugHotReloadModel {
    private final String id;

    public IDEDebugHotReloadModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
