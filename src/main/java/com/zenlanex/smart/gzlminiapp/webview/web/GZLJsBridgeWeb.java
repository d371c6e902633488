/*
 * Connects one GZLWebView page to its MiniApp in both directions. Methods marked
 * @JavascriptInterface are called by page scripts and forward to the MiniApp with the view's page
 * id, after checking that the view exists and is not destroyed. Calls that arrive after destroy
 * are logged and dropped. The other methods build javascript: strings and run them in the page,
 * posting to the main thread where they use evaluateJavascript. setMiniApp has to be called before
 * the page calls in, since most forwards use the MiniApp without a null check.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;


import app.device.TextAndConfigUtils;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

import java.util.HashMap;

@Keep
public class GZLJsBridgeWeb implements IWebViewBridge {
    private final GZLWebView webView;
    private final String TAG = "GZLJsBridgeWebLena";
    private MiniApp miniApp;
    /**
     * Set once the page reports onViewLoaded; nothing in this class clears it.
     */
    private boolean isViewLoaded;

    public GZLJsBridgeWeb(GZLWebView webView) {
        super();
        this.isViewLoaded = false;
        this.webView = webView;
    }

    /**
     * Static entry point that the task posted from onViewLoaded calls.
     */
    public static void invokeOnViewLoaded(GZLJsBridgeWeb bridge) {
        bridge.notifyViewLoaded();
    }

    private void notifyViewLoaded() {
        if(this.webView.pageLoadListener != null) {
            // The listener hears first, then the MiniApp with this page's id.
            this.webView.pageLoadListener.onPageFinished();
        }

        this.miniApp.onViewLoaded(this.webView.getPageId());
    }

    public boolean isViewLoaded() {
        return this.isViewLoaded;
    }

    @Override
    @JavascriptInterface
    public void nativeInvokes(String params, int callbackId) {
        if(this.webView != null && !this.webView.destroyed) {
            // Page id, callback id and params are handed on in that order.
            this.miniApp.nativeInvokeHandler(this.webView.getPageId(), callbackId, params);
            return;
        }

        GZLLog.logError(this.TAG, "---nativeInvokes--- webview obj is null or destroy...", null);
    }

    @Override
    public void onIDEDomChange(String data) {
        if(this.webView != null && !this.webView.destroyed) {
            // data is spliced in raw as a script argument, so it must be valid JavaScript such as
            // JSON text. For example, {"a":1} gives javascript:onIDEDomChange({"a":1});.
            StringBuffer script = new StringBuffer().append("javascript:onIDEDomChange(").append(data).append(");");
            // evaluateJavascript must be called on the main thread, so the script is posted there.
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GZLJsBridgeWeb.this.webView.evaluateJavascript(script.toString(), null);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        GZLLog.logError(this.TAG, "---onIDEDomChange--- webview obj is null or destroy...", null);
    }

    @JavascriptInterface
    public void onNativeDomChange(String data) {
        if(this.webView != null && !this.webView.destroyed) {
            this.miniApp.onNativeDomChange(this.webView.getPageId(), data);
            return;
        }

        GZLLog.logError(this.TAG, "---onNativeDomChange--- webview obj is null or destroy...", null);
    }

    @Override
    public void onStatusBarChange(boolean visible) {
        if(this.webView == null) {
            return;
        }
        // Height is 0 in normal pad mode or when the bar is hidden; otherwise it is the measured
        // status bar height.
        int statusHeight = GZLPadUtil.isNormalPadMode() || !visible ? 0 : StatusBarUtil.getStatusBarHeight(this.webView.getContext());
        this.webView.loadUrl(TextAndConfigUtils.concatIntAndString(statusHeight, "javascript:window.gzlConstant.deviceInfo.statusHeight = "));
    }

    @JavascriptInterface
    public void onViewLoaded() {
        GZLLog.logInfo("launch step", "GZLJsBridgeWeb.onViewLoaded");
        // The flag is set before the null check, so it turns true even when the notifications
        // below are skipped.
        this.isViewLoaded = true;
        if(this.miniApp != null && this.webView != null) {
            // Runs on the calling thread, before the posted notification.
            this.miniApp.runViewCacheMethod(this.webView.getPageId());
            ThreadPoolManager.runOnMainThread(() -> invokeOnViewLoaded(this));
            return;
        }

        GZLLog.logError(this.TAG, "----onViewJSLoaded.miniApp is null or WebView is null!!!----", null);
    }

    @JavascriptInterface
    public void postEventToIde(String event) {
        if(this.webView != null && !this.webView.destroyed) {
            this.miniApp.postEventToIde(event);
            return;
        }

        GZLLog.logError(this.TAG, "---postEventToIde--- webview obj is null or destroy...", null);
    }

    @Override
    @JavascriptInterface
    public void reportError(String errorType, String message, String stack) {
        GZLLog.logError("reportError", errorType + "  " + "message=" + message, null);
        // Each value stays null when no MiniApp is set, and the wrapper report still goes out with
        // those nulls.
        String miniAppId = null;
        if(this.miniApp != null) {
            miniAppId = this.miniApp.miniAppId;
        }

        String versionCode = null;
        if(this.miniApp != null) {
            versionCode = this.miniApp.getVersionCode();
        }

        MiniApp app = this.miniApp;
        MiniAppFrameworkInfo frameworkInfo = app != null ? app.frameworkInfo : null;
        String jssdkVersion = null;
        if(frameworkInfo != null) {
            jssdkVersion = frameworkInfo.getJssdkVersion();
        }

        HashMap map = a_2.createStringMap("miniAppId", miniAppId, "miniAppVersion", versionCode);
        map.put("frameworkInfo", frameworkInfo);
        map.put("jssdkVersion", jssdkVersion);
        map.put("errorType", errorType);
        map.put("message", message);
        map.put("stack", stack);
        if(this.miniApp != null) {
            // Only this log needs the MiniApp; the wrapper report below is sent in every case.
            this.miniApp.getLogManager().log(GZLLogErrorCode.WEBVIEW_FAIL, "view webview error", map);
        }
        GZLWrapper.INSTANCE.reportJSError(miniAppId, versionCode, jssdkVersion, errorType, message, stack);
    }

    @Override
    public void serviceHandlerCallback(int callbackId, Object result) {
        if(this.webView != null && !this.webView.destroyed) {
            // String.valueOf turns a null result into the literal null. For example, callback 7
            // with result {"ok":true} gives javascript:__gzlSendMsgCallback__(7,{"ok":true});.
            StringBuffer script = new StringBuffer().append("javascript:__gzlSendMsgCallback__(").append(callbackId).append(",").append(String.valueOf(result)).append(");");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GZLJsBridgeWeb.this.webView.evaluateJavascript(script.toString(), null);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        GZLLog.logError(this.TAG, "---serviceHandlerCallback--- webview obj is null or destroy...", null);
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    /**
     * The preload state picks the script: true uses gzlTheme.js and false uses gzlThemeOld.js,
     * each kept in its own static GZLJSCache field. The ${nativeStyles} placeholder is then filled
     * with the app's CSS, and the result is loaded as a javascript: URL.
     */
    public void updateThemeJs() {
        GZLWrapper wrapper = GZLWrapper.INSTANCE;
        GZLLog.logInfo(this.TAG, "updateThemeJs");
        if(this.webView.preLoadSuccess) {
            GZLWebView view = this.webView;
            StringBuilder builder = new StringBuilder().append("javascript:");
            GZLLog.logInfo("GZLJSCacheLena", "getThemeJs");
            // The asset is read again whenever the cached value is empty, so a failed or empty
            // read is retried on the next call.
            if(TextUtils.isEmpty(GZLJSCache.themeJsFallback)) {
                GZLJSCache.themeJsFallback = GZLFileUtils.readAssetAsString(wrapper.getApplication(), "mini_app_js/gzlTheme.js");
            }

            AppThemeUtil themeUtil = AppThemeUtil.INSTANCE;
            view.loadUrl(builder.append(GZLJSCache.themeJsFallback.replace("${nativeStyles}", AppThemeUtil.getConfigCssStringForApp(null))).toString());
            return;
        }

        GZLWebView view = this.webView;
        StringBuilder builder = new StringBuilder().append("javascript:");
        GZLLog.logInfo("GZLJSCacheLena", "getThemeJs");
        if(TextUtils.isEmpty(GZLJSCache.themeJs)) {
            GZLJSCache.themeJs = GZLFileUtils.readAssetAsString(wrapper.getApplication(), "mini_app_js/gzlThemeOld.js");
        }

        AppThemeUtil themeUtil = AppThemeUtil.INSTANCE;
        view.loadUrl(builder.append(GZLJSCache.themeJs.replace("${nativeStyles}", AppThemeUtil.getConfigCssStringForApp(null))).toString());
    }

    @Override
    public void viewHandler(int callbackId, String data) {
        if(this.webView != null && !this.webView.destroyed) {
            // Callback 3 with data {"x":1} gives
            // javascript:window.gzlJSBridge.viewHandler({"x":1}, window.gzlViewHandlerBack(3)).
            // The gzlViewHandlerBack call is evaluated first, as an argument.
            StringBuilder script = new StringBuilder("javascript:window.gzlJSBridge.viewHandler(").append(data).append(", window.gzlViewHandlerBack(").append(callbackId).append("))");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GZLJsBridgeWeb.this.webView.evaluateJavascript(script.toString(), null);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        GZLLog.logError(this.TAG, "---viewHandler--- webview obj is null or destroy...", null);
    }

    @Override
    @JavascriptInterface
    public void viewHandlerMethodCallback(int callbackId, String data) {
        if(this.webView != null && !this.webView.destroyed) {
            // Unlike the other forwards, no page id is passed, only the callback id and data.
            this.miniApp.viewHandlerCallback(callbackId, data);
            return;
        }

        GZLLog.logError(this.TAG, "---viewHandlerMethodCallback--- webview obj is null or destroy...", null);
    }

    @Override
    @JavascriptInterface
    public void viewInvoke(String params, int callbackId) {
        if(this.webView != null && !this.webView.destroyed) {
            // Page calls arriving here are routed to the MiniApp's service handler.
            this.miniApp.serviceHandler(this.webView.getPageId(), callbackId, params);
            return;
        }

        GZLLog.logError(this.TAG, "---viewInvoke--- webview obj is null or destroy...", null);
    }

    @Override
    @JavascriptInterface
    public void viewInvokeNative(String type, String data) {
        if(this.webView != null && !this.webView.destroyed) {
            // Only two types act: VIEW_PRELOADED marks the preload and setBackInterceptState sets
            // back interception. Any other type is ignored.
            if(!type.equals("VIEW_PRELOADED")) {
                if(!type.equals("setBackInterceptState")) {
                    return;
                }

                // data must be a JSON object, and fastjson's getBooleanValue gives false when
                // status is missing.
                boolean status = JSON.parseObject(data).getBooleanValue("status");
                GZLWebView view = this.webView;
                if(view != null) {
                    view.setBackEventHandler(status);
                    return;
                }

                GZLLog.logError(this.TAG, "---setBackInterceptState--- webview obj is null...", null);
                return;
            }

            this.webView.isViewPreLoadedSuccess();
            return;
        }

        GZLLog.logError(this.TAG, "---setBackInterceptState--- webview obj is null or destroy...", null);
    }

    @Override
    @JavascriptInterface
    public void viewPerformanceData(final String json) {
        // Nothing happens unless the parse gives an object with a pageReady key.
        JSONObject jsonObject = JSON.parseObject(json);
        if((jsonObject != null) && (jsonObject.containsKey("pageReady"))) {
            final Long pageReady = jsonObject.getLong("pageReady");
            ThreadPoolManager.runOnMainThread(() -> {
                // Runs on the main thread. It sets isHidden on the web view's own MiniApp, not on
                // this bridge's field, and then passes the pageReady value to the listener.
                this.webView.miniApp.isHidden = true;
                if(this.webView.pageLoadListener != null) {
                    this.webView.pageLoadListener.onPageDrawFinished(pageReady);
                }
            });
        }
    }
}
