/*
 * Logs the string returned by a page-load script evaluation under the owning web view's log tag
 * and does nothing else.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.ValueCallback;

class GZLWebViewLoadCallback implements ValueCallback<String> {
    public final GZLWebView webView;

    public GZLWebViewLoadCallback(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(String value) {
        String s = value;
        webView.logTag.logI("VIEW_LOAD_PAGE end: " + s);
    }
}
