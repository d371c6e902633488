package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh;

/**
 * A mini app page host (activity or fragment): whether it shows a given mini app, and its
 * pull-down refresh.
 */
public interface IUniScrollManagerSpec {
    boolean isCurrentMiniAppFragment(String miniAppId);

    boolean isCurrentMiniAppFragment(String miniAppId, String extraId);

    void startPullDownRefresh(String callbackId);

    void stopPullDownRefresh(String callbackId);
}
