/*
 * Value callback reused for two script results, chosen by mode. Mode 0 follows the mini app data
 * injection: it asks the page script to load the page path and then starts the load timeout. Other
 * modes parse a JSON array of language codes into the caller's list and release the CountDownLatch
 * the caller waits on.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.api.utils.ParsableTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class WebViewResultCallback implements ValueCallback {
    public final int mode;
    public final Object payload;
    public final Object target;

    public WebViewResultCallback(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (this.mode) {
            case 0:
                GZLWebView webView = (GZLWebView) this.target;
                String path = (String) this.payload;
                String result = (String) value;
                ParsableTag logTag = webView.logTag;
                logTag.logI("injectMiniAppDataJs result: " + result);
                // Drops the query string, so 'pages/home?id=3' becomes 'pages/home' and only the
                // path reaches VIEW_LOAD_PAGE.
                int queryStart = path.indexOf("?");
                if (-1 < queryStart) {
                    path = path.substring(0, queryStart);
                }
                logTag.logI("VIEW_LOAD_PAGE start: " + path);
                String script = "javascript:window.VIEW_LOAD_PAGE({path: '" + path + "'})";
                webView.evaluateJs(res -> logTag.logI("VIEW_LOAD_PAGE result: " + res), script);
                webView.scheduleTimeout();
                return;
            default:
                ArrayList langCodes = (ArrayList) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                String langCodesJson = (String) value;
                GZLLog.logInfo("GZLBaseWebView", Thread.currentThread().getName());
                GZLLog.logInfo("GZLBaseWebView", "getLangCodes: " + langCodesJson);
                List parsedCodes = JSON.parseArray(langCodesJson, String.class);
                // A null or empty array leaves the list unchanged.
                if (parsedCodes != null && (!parsedCodes.isEmpty())) {
                    langCodes.addAll(parsedCodes);
                }
                // Counted down even when no codes were parsed, so the waiting thread is released
                // either way.
                countDownLatch.countDown();
                return;
        }
    }
}
