/*
 * Keeps a static map of preloaded web views keyed by page id, so a page can take a ready view
 * instead of constructing one. preloadWebView tops the map up to poolSize entries, taking ids from
 * a shared counter kept above pageIdStart. createWebView builds each view on the application
 * context with full-size layout params. A failed construction is logged and skipped, leaving the
 * pool short until the next preload.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.HashMap;

public class WebViewPool {
    /**
     * Each value pairs a view with the system configuration captured when that view was created.
     */
    public final static HashMap availableWebViews = new HashMap<String, GZLConfigWebview>();
    public static final int poolSize = 1;
    public static GZLWebView createWebView(String pageId, boolean isNewPackage) {
        //创建新的WebView并设置属性
        GZLLog.logInfo("GZL_PRELOAD","[PAGE_ID_BINDING] WebViewPool createWebView isNewPackage pageId: "+isNewPackage+" "+pageId);
        GZLWebView newWebView = null;
        try {
            // Any Throwable from construction is caught, so callers must handle a null return.
            newWebView = new GZLWebView(GZLWrapper.INSTANCE.getApplication(), pageId, isNewPackage);
        }catch (Throwable throwable){
            GZLLog.logWarn("WebViewPool","create new webview error: "+throwable.getMessage());
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        newWebView.setLayoutParams(params);
        return newWebView;
    }

    public static volatile WebViewPool instance = null;
    /**
     * Double-checked locking; the volatile field makes the instance created inside the lock
     * visible to other threads.
     */
    public static WebViewPool getInstance(){
        if(instance == null){
            synchronized (WebViewPool.class){
                if(instance == null){
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static void preloadWebView(){
        GZLLog.logInfo("GZL_PRELOAD","WebViewPool preloadWebView ");
        final java.util.HashMap mapAvailableWebViews = availableWebViews;
        int mapAvailableWebViewsSize = mapAvailableWebViews.size();
        GZLLog.logInfo("GZL_PRELOAD","WebViewPool mapAvailableWebViews.size: "+mapAvailableWebViewsSize);
        // Starts at the current size, so with poolSize 1 a map that already holds an entry gets no
        // new view.
        for (int i = mapAvailableWebViewsSize; i < poolSize; i++) {
            int webViewCount = GZLConstants.nextWebViewCount();
            // Keeps ids above pageIdStart: if the counter returns pageIdStart or less, the id
            // becomes pageIdStart+1 and the counter is moved there.
            if(webViewCount<=GZLConstants.pageIdStart){
                webViewCount = GZLConstants.pageIdStart+1;
                GZLConstants.webViewCount = webViewCount;
            }
            GZLLog.logInfo("GZL_PRELOAD","WebViewPool preloadWebView webViewCount: "+webViewCount);
            GZLWebView webView = createWebView(webViewCount+"", true);
            if(webView != null){
                GZLConfigWebview gzlConfigWebview = new GZLConfigWebview(webView, Resources.getSystem().getConfiguration());
                mapAvailableWebViews.put(webViewCount+"", gzlConfigWebview);
            }
        }
    }
}
