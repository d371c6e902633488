/*
 * Keeps every open render page keyed by page id, plus a per-page queue of view-handler calls that
 * arrived too early. createRenderView returns a stored page or makes one, either reusing a
 * preloaded WebView from WebViewPool or creating a new one, and then stores it. viewHandler queues
 * its call while the page is absent or not yet loaded, and runViewCacheMethod replays the queue.
 * The remaining methods look up the page by id and forward to it or to its render bridge, doing
 * nothing when either is missing. Deleting a page releases it and drops its queued calls.
 */
package com.zenlanex.smart.gzlminiapp.webview.manager;

import android.content.res.Resources;
import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.BackgroundTask;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLConfigWebview;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLWebViewPageManager implements IWebViewPageManager {

    /**
     * 存储 IWebViewPage
     */
    public final HashMap renderViews = new HashMap();
    /**
     * Maps page id to a List of InvokeMethod; viewHandler fills it, runViewCacheMethod drains it,
     * and both delete methods discard it.
     */
    public final HashMap pendingInvokes = new HashMap();

    @Override
    public final IWebViewPage createRenderView(String pageId, boolean needWebView) {
        GZLLog.logInfo("GZL_PRELOAD_TIME", "createRenderView time " + System.currentTimeMillis());
        GZLLog.logInfo("GZL_PRELOAD", "createRenderView pageId isNewPackage : " + pageId + " " + needWebView);
        // A page already stored for this id is returned as it is, and needWebView is then ignored.
        IWebViewPage webViewPage = getRenderView(pageId);
        GZLLog.logInfo("GZL_PRELOAD", "createRenderView webViewPage : " + webViewPage);
        if (webViewPage == null) {
            if (needWebView) {
                WebViewPool pool = WebViewPool.getInstance();
                GZLLog.logInfo("GZL_PRELOAD", "[PAGE_ID_BINDING] WebViewPool getWebView isNewPackage pageId: true " + pageId);
                HashMap availableWebViews = WebViewPool.availableWebViews;
                GZLLog.logInfo("GZL_PRELOAD", "WebViewPool getWebView mapAvailableWebViews.size: " + availableWebViews.size());
                GZLConfigWebview preloaded = null;
                if (!availableWebViews.isEmpty()) {
                    // Removing the entry takes the preloaded view out of the pool, so the same
                    // view cannot be handed to a second page.
                    preloaded = (GZLConfigWebview) availableWebViews.remove(pageId);
                }
                // Reuse needs the preloaded view's configuration to match the current system
                // Resources configuration; a view built under another configuration is released
                // and replaced.
                if (preloaded != null && !preloaded.hasConfigChanged(Resources.getSystem().getConfiguration())) {
                    webViewPage = preloaded.webView;
                    GZLLog.logInfo("GZL_PRELOAD", "WebViewPool reuse preloaded webView for pageId: " + pageId);
                } else {
                    // 配置已变化的预加载 WebView 不再复用
                    if (preloaded != null) {
                        GZLLog.logInfo("GZL_PRELOAD", "WebViewPool discard stale webView, config changed");
                        if (preloaded.webView != null) {
                            preloaded.webView.release();
                        }
                    }
                    // This path passes true to createWebView, and the no-cache path below passes
                    // false.
                    webViewPage = WebViewPool.createWebView(pageId, true);
                }
                // Runs on every needWebView creation, whether reused or new: a BackgroundTask for
                // this pool and page id is posted to the pool's main handler about 1000 ms later.
                BackgroundTask task = new BackgroundTask(pool, pageId);
                pool.mainHandler.postDelayed(task, 1000L);
            } else {
                // 本次打开 Webview 不缓存
                WebViewPool.getInstance();
                GZLLog.logInfo("GZL_PRELOAD", "WebViewPool createNotPreloadWebView ");
                // The view is created under the fixed id "100", but it is still stored below under
                // the caller's pageId.
                webViewPage = WebViewPool.createWebView("100", false);
            }
            renderViews.put(pageId, webViewPage);
        }
        return webViewPage;
    }

    @Override
    public final void deleteAllRenderView() {
        // Null values are skipped, and WebView instances have their history cleared before
        // release; no exception is caught here, so one failing release ends the loop before the
        // maps are cleared.
        for (Object entry : renderViews.entrySet()) {

            if (((Map.Entry) entry).getValue() == null) continue;
            if (((Map.Entry) entry).getValue() instanceof WebView) {
                ((WebView) ((Map.Entry) entry).getValue()).clearHistory();
            }
            ((IWebViewPage) ((Map.Entry) entry).getValue()).release();
        }
        renderViews.clear();
        // Queued calls for every page are dropped along with the pages.
        pendingInvokes.clear();
    }

    @Override
    public final void deleteRenderView(final String pageId) {
        final IWebViewPage view = (IWebViewPage) renderViews.get(pageId);
        if (view != null) {
            // A failing release is only printed, so the page is still removed from the map.
            try {
                if (view instanceof WebView) {
                    ((WebView) view).clearHistory();
                }
                view.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            renderViews.remove(pageId);
        }

        // pending cache
        final Object object = pendingInvokes.get(pageId);
        // Queued calls for a deleted page are thrown away, not replayed.
        if (object != null) {
            pendingInvokes.remove(pageId);
        }
    }

    @Override
    public final IWebViewPage getRenderView(final String pageId) {
        return (IWebViewPage) renderViews.get(pageId);
    }

    @Override
    public final void onIDEDomChange(final String pageId, final String map) {
        final IWebViewPage renderView = (IWebViewPage) renderViews.get(pageId);
        if (renderView != null) {
            final IWebViewBridge renderBridge = renderView.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.onIDEDomChange(map);
            }
        }
    }

    @Override
    public final void onStatusBarChange(final String pageId, final boolean show) {
        final IWebViewPage renderView = (IWebViewPage) renderViews.get(pageId);
        if (renderView != null) {
            final IWebViewBridge renderBridge = renderView.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.onStatusBarChange(show);
            }
        }
    }

    @Override
    public final void runViewCacheMethod(final String pageId) {
        final Object pendingInvoke = pendingInvokes.get(pageId);
        if (pendingInvoke != null) {
            // Call this once the page is loaded: each non-null entry goes back through viewHandler
            // in arrival order and reaches the render bridge.
            for (InvokeMethod<String> invokeMethod : ((List<InvokeMethod<String>>) pendingInvoke)) {
                if (invokeMethod != null) {
                    viewHandler(pageId, invokeMethod.handlerId, invokeMethod.payload);
                }
            }
            ((List) pendingInvoke).clear();
            // Both clearing the list and removing the mapping mean a second call for the same page
            // does nothing.
            pendingInvokes.remove(pageId);
        }
    }

    @Override
    public final void serviceHandlerCallback(String pageId, int callbackId, Object result) {
        // No queueing here: a result for a missing page or a page without a bridge is dropped.
        IWebViewPage renderView = (IWebViewPage) renderViews.get(pageId);
        if (renderView != null) {
            IWebViewBridge renderBridge = renderView.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.serviceHandlerCallback(callbackId, result);
            }
        }
    }

    @Override
    public final void setBackEventHandler(final String pageId, final boolean enable) {
        final IWebViewPage renderView = (IWebViewPage) renderViews.get(pageId);
        if (renderView != null) {
            // Goes to the page itself, not its bridge, and is ignored for unknown ids.
            renderView.setBackEventHandler(enable);
        }
    }

    @Override
    public final void viewHandler(String pageId, int handlerId, String message) {
        IWebViewPage renderView = (IWebViewPage) renderViews.get(pageId);
        // Queues when the page is missing or not loaded; for example, handler ids 1 then 2 sent
        // before load are stored as [1, 2] and replayed in that order.
        if (renderView == null || !renderView.isViewLoaded()) {
            List<InvokeMethod<String>> pageCacheMethod = (List<InvokeMethod<String>>) pendingInvokes.get(pageId);
            if (pageCacheMethod == null) {
                // The first queued call for a page creates its list; putting it again afterwards
                // just stores the same list.
                pageCacheMethod = new ArrayList<>();
            }
            InvokeMethod<String> invokeMethod = new InvokeMethod<>();
            invokeMethod.handlerId = handlerId;
            invokeMethod.pageId = pageId;
            invokeMethod.payload = message;
            pageCacheMethod.add(invokeMethod);
            pendingInvokes.put(pageId, pageCacheMethod);
        } else {
            IWebViewBridge renderBridge = renderView.getRenderBridge();
            // A loaded page without a render bridge drops the message, and it is not queued.
            if (renderBridge != null) {
                renderBridge.viewHandler(handlerId, message);
            }
        }
    }
}
