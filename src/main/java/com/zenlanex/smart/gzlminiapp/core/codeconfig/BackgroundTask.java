/*
 * Runs one background job chosen by taskType, with param as its only argument. Type 0 refreshes
 * the code config for an entrance code. Type 1 sends the inspected page through JsonRPC2, type 2
 * prunes and refills the WebView pool, and type 3 hands param to DeviceHelper. For the pool job,
 * the keys of WebViewPool.availableWebViews and param are integer strings, and param is the
 * smallest key to keep.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.content.res.Resources;

import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLConfigWebview;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.sdk.device.DeviceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BackgroundTask implements Runnable {

    // 任务类型：0 刷新入口码配置，1 JsonRPC2 (the IDE's inspected page)，2 WebView 池，3 设备
    public final int taskType;
    public final String param;

    /**
     * The pool argument is not stored; the job always works on the static
     * WebViewPool.availableWebViews.
     */
    public BackgroundTask(WebViewPool pool, String param) {
        taskType = 2;
        this.param = param;
    }

    public BackgroundTask(String param, int taskType) {
        this.taskType = taskType;
        this.param = param;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                GZLCodeConfig.fetchConfig(param);
                return;
            case 1:
                JsonRPC2.sendSetInspectedPage(param);
                return;
            case 2: {
                String minKey = param;
                HashMap configWebViews = WebViewPool.availableWebViews;
                // An explicit Iterator lets entries be removed while looping; a key or param that
                // fails parseInt ends pruning through the empty catch, leaving the rest of the
                // entries in place.
                try {
                    Iterator iterator = configWebViews.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // 保留编号不小于 minKey 且配置未变化的 WebView
                        if (Integer.parseInt((String) entry.getKey()) >= Integer.parseInt(minKey)
                                && !((GZLConfigWebview) entry.getValue())
                                .hasConfigChanged(Resources.getSystem().getConfiguration())) {
                            continue;
                        }
                        // The entry leaves the pool before its WebView is released, so a released
                        // view is never left in the map.
                        iterator.remove();
                        ((GZLConfigWebview) entry.getValue()).webView.release();
                    }
                } catch (Exception e) {}
                // A new WebView is only created when pruning left the pool empty, so at most one
                // is added per run.
                if (configWebViews.isEmpty()) {
                    int webViewIndex = GZLConstants.nextWebViewCount();
                    // param must parse as an int here, and unlike in the loop a failure is not
                    // caught. If the counter yields 3 and param is "5", the index becomes 6 and
                    // webViewCount is set to 6. A later prune with the same param then keeps the
                    // view; a counter value of 7 is used as is.
                    if (webViewIndex <= Integer.parseInt(minKey)) {
                        webViewIndex = Integer.parseInt(minKey) + 1;
                        GZLConstants.webViewCount = webViewIndex;
                    }
                    GZLWebView view = WebViewPool.createWebView(String.valueOf(webViewIndex), true);
                    // When creation returns null the pool stays empty until the next run.
                    if (view != null) {
                        configWebViews.put(String.valueOf(webViewIndex),
                                new GZLConfigWebview(view, Resources.getSystem().getConfiguration()));
                    }
                }
                return;
            }
            case 3:
                DeviceHelper.handle(param);
                return;
            default:
                // No caller creates another type.
                return;
        }
    }
}
