package com.zenlanex.smart.gzlminiapp.open.callback;

/**
 * Told when a multilingual debug mini app opens, closes or fails to load.
 */
public interface IThingLangPluginCallback {
    void miniAppOpened();

    void miniAppClosed();

    void miniAppOpenFailed(Exception e);
}
