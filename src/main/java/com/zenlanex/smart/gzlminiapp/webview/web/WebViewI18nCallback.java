/*
 * Value callback for the i18n injection script; it only logs the script's string result through
 * the owning web view's log tag.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.ValueCallback;

public final class WebViewI18nCallback implements ValueCallback {
    public final GZLWebView webView;

    public WebViewI18nCallback(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String it = (String) value;
        webView.logTag.logI("injectFunction i18n result: " + it);
    }
}
