package com.zenlanex.smart.gzlminiapp.core.callback;

/**
 * Told each time a mini app's launch moves to another state.
 */
public interface MiniAppLaunchListener {
    void launchStateChange(int launchState);
}
