package com.calverex.smart.commonbiz.business;

/** Posted on the event bus when the current home's business entrance cards were updated. */
public class BusinessEntranceUpdateEventModel {
    private final boolean hasUpdate;

    public BusinessEntranceUpdateEventModel(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }
}
