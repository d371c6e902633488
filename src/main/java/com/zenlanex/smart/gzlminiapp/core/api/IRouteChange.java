package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Page route changes of a mini app (navigateTo, navigateBack, redirectTo, reLaunch, switchTab),
 * handed from the page host to the logic layer.
 */
public interface IRouteChange {

    void onNavigateTo(String path, String data, String callback);

    void onNavigateBack(int level);

    void onRedirectTo(String path, String webViewId, String callback);

    void onReLaunch(String path, String callback);

    void onSwitchTab(String path, String callback);
}
