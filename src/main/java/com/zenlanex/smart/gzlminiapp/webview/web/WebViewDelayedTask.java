/*
 * Posted runnable that performs one of two deferred web view steps, chosen by mode. Mode 0 injects
 * the mini app data for the view's page. Any other mode acts as a load timeout: it records a
 * tracking event with the page path when the bridge exists but the view has not reported loaded,
 * then removes the view's pending timeoutTask.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;

import java.util.HashMap;
import java.util.Map;

public final class WebViewDelayedTask implements Runnable {
    public final int mode;
    public final GZLWebView webView;

    public WebViewDelayedTask(GZLWebView gZLWebView, int i) {
        this.mode = i;
        this.webView = gZLWebView;
    }

    @Override
    public final void run() {
        final GZLWebView gZLWebView = this.webView;
        switch (this.mode) {
            case 0:
                gZLWebView.injectMiniAppData(gZLWebView.pagePath, gZLWebView.fullScreen);
                return;
            default:
                GZLJsBridgeWeb gZLJsBridgeWeb = gZLWebView.jsBridge;
                if (gZLJsBridgeWeb != null && !gZLJsBridgeWeb.isViewLoaded()) {
                    String str = gZLWebView.miniApp.miniAppId;
                    String pagePath = gZLWebView.pagePath;
                    HashMap hashMap = GZLMiniAppTrackUtils.startTimes;
                    HashMap hashMap2 = new HashMap();
                    Map map = (Map) GZLMiniAppTrackUtils.trackParams.get(str);
                    if (map != null) {
                        hashMap2.putAll(map);
                    }
                    hashMap2.put("pagePath", pagePath);
                    GZLBasicTrackUtils.trackEvent("7bc0858fc881dbcae3124952d717e56e", hashMap2);
                }
                // Runs whether or not the event was recorded, so every non-zero mode run cancels
                // the pending timeout.
                gZLWebView.handler.removeCallbacks(gZLWebView.timeoutTask);
                return;
        }
    }
}
