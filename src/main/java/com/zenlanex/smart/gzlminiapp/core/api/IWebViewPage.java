/*
 * Declares what a mini-app page's render view offers its host: the web view and the bridge into
 * its scripts, flags for back handling and load state, loading a page by id and path, notices of
 * fold, orientation and theme changes, release, and listeners for page load and scrolling.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * A page's render view: the web view that shows one page of a mini app, and the bridge its
 * scripts talk through.
 */
public interface IWebViewPage {

    WebView getWebView();

    IWebViewBridge getRenderBridge();

    boolean isBackEventHandler();

    void setBackEventHandler(boolean handler);

    boolean isViewLoaded();

    boolean isViewPreLoaded();

    void isViewPreLoadedSuccess();

    void loadRenderView(MiniApp miniApp, String pageId, String pagePath, boolean isFullScreen);

    void loadUrlAfterServiceLoaded();

    void onFoldStateChange(int screenWidth, int screenHeight);

    void onOrientationChange(String orientation, int screenWidth, int screenHeight);

    void onThemeChange(boolean darkTheme);

    void release();

    void setOnPageLoadListener(OnPageLoadListener onPageLoadListener);

    void setOnScrollListener(IOnScrollListener listener);

    interface IOnScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    interface OnPageLoadListener {
        void onPageFinished();

        /**
         * pageReady is a boxed Long, so it may be null.
         */
        void onPageDrawFinished(Long pageReady);
    }
}
