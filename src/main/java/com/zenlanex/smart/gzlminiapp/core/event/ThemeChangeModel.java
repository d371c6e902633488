package com.zenlanex.smart.gzlminiapp.core.event;

/** The app switched between the dark and the light theme. */
public class ThemeChangeModel {
    private final boolean isDark;

    public ThemeChangeModel(boolean isDark) {
        this.isDark = isDark;
    }

    public boolean isDark() {
        return isDark;
    }
}
