/*
 * Provides a base web view that fixes its rendering, settings and focus once in the constructor
 * and keeps a few touch and lifecycle fields. Loading is filtered: URLs on the pages host are
 * dropped unless GZLFileUtils.isSafePath accepts them, and load errors are logged instead of
 * thrown. Touch handling compares horizontal and vertical travel since the down event to decide
 * whether the parent may intercept. getText blocks a worker thread until a page script returns its
 * language codes through a latch.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetWebView;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.string.api.IMiniAppDebugLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GZLBaseWebView extends WebView implements IMiniAppDebugLanguage {
    /**
     * Set by destroy() before the platform teardown, so readers see true as soon as destroy
     * starts.
     */
    public boolean destroyed = false;
    /**
     * Horizontal distance between the last down point and the current move point, refreshed on
     * each move event.
     */
    public float moveDeltaX;
    /**
     * Consulted only when this view is a MiniWidgetWebView; other views always keep horizontal
     * drags to themselves.
     */
    public boolean keepParentTouch = false;
    public static final int DEFAULT_VALUE = 0;
    public float touchDownX;
    public float touchDownY;
    public MiniApp miniApp;

    public GZLBaseWebView(Context context) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        int sdkInt = Build.VERSION.SDK_INT;
        // WebView.getCurrentWebViewPackage needs API 26, so older devices go straight to the
        // hardware layer.
        if(sdkInt >= 26) {
            PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
            GZLLog.logInfo("GZLBaseWebView", "Current WebView package: " + webViewPackage.versionName + "(" + "" + webViewPackage.versionCode + ")");
            // Empty defaults let the startsWith checks below run without null checks.
            String versionName = "";
            if(!TextUtils.isEmpty(webViewPackage.versionName)) {
                versionName = webViewPackage.versionName;
            }

            String brandUpper = "";
            String brand = Build.BRAND;
            if(!TextUtils.isEmpty(brand)) {
                brandUpper = brand.toUpperCase();
            }

            // these devices render incorrectly with hardware layers on this WebView version
            if((brandUpper.startsWith("HUAWEI") || brandUpper.startsWith("HONOR")) && sdkInt == 35 && versionName.startsWith("130.")) {
                GZLLog.logWarn("GZLBaseWebView", "Use software layer for compatibility");
                // 1 is LAYER_TYPE_SOFTWARE and 2 is LAYER_TYPE_HARDWARE. For example, brand
                // "Honor" on SDK 35 with WebView "130.0.1" upper-cases to "HONOR" and gets the
                // software layer, while "131.0" gets hardware.
                this.setLayerType(1, null);
            }
            else {
                this.setLayerType(2, null);
            }
        }
        else {
            this.setLayerType(2, null);
        }

        WebSettings settings = this.getSettings();
        settings.setSavePassword(false);
        // Every new view starts with an empty cache and history.
        this.clearCache(true);
        this.clearHistory();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(this.getContext().getCacheDir().getAbsolutePath() + "/" + "webcache");
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Fixed at 100 percent so the system font size does not scale page text.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // 2 is OVER_SCROLL_NEVER, and the call goes through the override below, which swallows any
        // exception.
        this.setOverScrollMode(2);
        settings.setSupportMultipleWindows(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // Secure pages may not load insecure resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // This switch is process-wide, so it follows the host app's debug flag for every WebView.
        WebView.setWebContentsDebuggingEnabled(GZLWrapper.INSTANCE.isAppDebug());

        this.setFocusable(true);
        this.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public void destroy() {
        this.destroyed = true;
        super.destroy();
    }

    @Override
    @WorkerThread
    public List<String> getText() {
        // A count of one makes await return once the result callback counts down. The caller
        // blocks meanwhile, hence the worker-thread rule, while the WebView call itself is issued
        // from the UI executor.
        CountDownLatch latch = new CountDownLatch(1);
        ArrayList<String> list = new ArrayList<>();
        // The script result arrives later in the callback, which is given the list and the latch.
        ThreadEnv.ui().execute(() -> evaluateJavascript("window.gzlJSBridge.getLangCodes()",
                new WebViewResultCallback(1, list, latch)));
        try {
            latch.await();
        }
        catch(InterruptedException e) {
            // On interruption the list is returned as it stands, possibly empty.
            GZLLog.logWarn("GZLBaseWebView", e.getMessage());
        }

        return list;
    }

    @Override
    public final void loadUrl(String url) {
        try {
            // Only URLs containing the pages host are checked. Among them, a path that isSafePath
            // rejects is dropped silently, and every other URL loads unchanged.
            if(!TextUtils.isEmpty(url) && url.contains("https://pages.example") && !GZLFileUtils.isSafePath(url)) {
                return;
            }

            super.loadUrl(url);
        }
        catch(Exception e) {
            GZLLog.logError("loadUrl error ", e.toString(), null);
            e.printStackTrace();
        }
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            // Same filter as the one-argument overload, with the headers passed through when the
            // URL is allowed.
            if(!TextUtils.isEmpty(url) && url.contains("https://pages.example") && !GZLFileUtils.isSafePath(url)) {
                return;
            }

            super.loadUrl(url, additionalHttpHeaders);
        }
        catch(Exception e) {
            GZLLog.logError("loadUrl error2 ", e.toString(), null);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; the down point is the
        // reference for every later move.
        if(event.getAction() == 0) {
            this.touchDownX = event.getX();
            this.touchDownY = event.getY();
        }
        else if(event.getAction() == 2) {
            this.moveDeltaX = Math.abs(event.getX() - this.touchDownX);
            // Example: a down at (100, 100) and a move to (160, 120) give 60 across against 20
            // down, so the drag is horizontal. A tie counts as vertical.
            if(this.moveDeltaX > Math.abs(event.getY() - this.touchDownY)) {
                // horizontal drag: widget web views only keep the touch when asked to
                boolean disallowIntercept = this instanceof MiniWidgetWebView ? this.keepParentTouch : true;
                this.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            else {
                // Vertical drags leave interception to the parent.
                this.requestDisallowInterceptTouchEvent(false);
            }
        }
        else if(event.getAction() == 1) {
            // Lifting the finger always returns interception to the parent.
            this.requestDisallowInterceptTouchEvent(false);
        }

        // The event is always handed on, so scrolling and clicks work whatever was requested
        // above.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        }
        catch(Exception ignored) {
        }
    }
}
