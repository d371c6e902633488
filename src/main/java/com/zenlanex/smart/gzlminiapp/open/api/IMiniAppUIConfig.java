package com.zenlanex.smart.gzlminiapp.open.api;

/**
 * What a mini app's host may ask of its UI: hide the capsule, and the theme a mini app runs in.
 */
public interface IMiniAppUIConfig {
    void hideCapsule();

    /** 1 dark, 2 light, else the app's own mode. */
    int getMiniAppThemeType(String miniAppId);

    boolean isMiniAppCurrentDark(String miniAppId);
}
