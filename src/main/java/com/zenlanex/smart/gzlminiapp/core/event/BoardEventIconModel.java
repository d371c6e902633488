package com.zenlanex.smart.gzlminiapp.core.event;

/** The more-settings board is to show this icon. */
public class BoardEventIconModel {
    private final String icon;

    public BoardEventIconModel(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
