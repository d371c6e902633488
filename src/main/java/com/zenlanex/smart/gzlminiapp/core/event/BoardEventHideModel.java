package com.zenlanex.smart.gzlminiapp.core.event;

/** The more-settings board is to hide or show its navigation row. */
public class BoardEventHideModel {
    private final boolean hide;

    public BoardEventHideModel(boolean hide) {
        this.hide = hide;
    }

    public boolean getHide() {
        return hide;
    }
}
