/*
 * Chrome client for a DiffLayerWebView that turns pages' new-window requests into routing. Links
 * in a scheme outside a fixed set are opened by the system, and the rest go to GZLWrapper's
 * router. It also places fullscreen custom views inside the layer's view, passes every progress
 * step to the layer, and fires a single "load" event at 100. Device permission requests are
 * granted only to DFWebViewClient's local host. The per-instance state is the load latch and the
 * one custom view being shown with its callback.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerExtensionKt;
import com.calverex.smart.plugin.tunidlwebviewmanager.R;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.util.HashMap;
import java.util.Objects;

public class DFChromeClient extends WebChromeClient {

    private static final String TAG = "DFChromeClient";
    /**
     * The hosting layer receives progress, events and custom views; the custom-view and progress
     * methods use it without a null check.
     */
    private final DiffLayerWebView diffLayerWebView;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public DFChromeClient(DiffLayerWebView webView) {
        diffLayerWebView = webView;
    }

    /**
     * A latch that makes the "load" event fire once per client, even if progress reaches 100 again
     * on later navigations.
     */
    private boolean isLoad = Boolean.FALSE;

    private String getAppScheme(Context context) {
        if (null != context) {
            // The host app's own scheme is read from resources so that links back into the app are
            // routed in-app rather than handed to the system.
            String appScheme = context.getString(R.string.app_scheme);
            return appScheme;
        }
        return "";
    }

    @NonNull
    private WebView getNewWebView(WebView originWebView) {
        // The temporary view never shows content; it only captures the URL the page tries to open,
        // hands that URL on and then destroys itself.
        WebView newWebView = new WebView(originWebView.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String onPageStartedUrl, Bitmap favicon) {
                // Navigations that reach page start are handled here too, not only those offered
                // to shouldOverrideUrlLoading.
                handleTargetBlankUrl(view.getContext(), onPageStartedUrl);
                view.destroy();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                GZLLog.logDebug(TAG, "shouldOverrideUrlLoading (String) - Intercepted URL: " + url);
                handleTargetBlankUrl(view.getContext(), url);
                view.destroy();
                // Returning true stops the temporary view from loading the URL itself.
                return true;
            }
        
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload does the same work with the URL taken from the
                // request.
                String url = request.getUrl().toString();
                handleTargetBlankUrl(view.getContext(), url);
                view.destroy();
                return true;
            }
        });

        return newWebView;
    }

    /**
     * 处理 target="_blank" 的链接
     * 
     * @param context 上下文
     * @param url     要处理的 URL
     */
    private void handleTargetBlankUrl(Context context, String url) {
        // With no URL or context there is nothing to route, so the call only logs.
        if (url == null || url.isEmpty() || context == null) {
            GZLLog.logWarn(TAG, "handleTargetBlankUrl invalid parameters, url: " + url + ", context: " + context);
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            // 检查 URL scheme，优先处理外部应用链接
            if (!TextUtils.isEmpty(scheme) &&
                    !Objects.equals(scheme, "http") &&
                    !Objects.equals(scheme, "https") &&
                    !Objects.equals(scheme, "thingSmart") &&
                    !Objects.equals(scheme, getAppScheme(context)) &&
                    !Objects.equals(scheme, "about") &&
                    !Objects.equals(scheme, "file")) {
                // 处理其他 scheme（如 tel:、mailto:、sms: 等），让系统选择合适的应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app handles the scheme, startActivity throws, and the catch below only
                // logs it.
                context.startActivity(intent);
                return;
            }

            // 处理 HTTP/HTTPS 链接
            // 默认情况(缺省scheme: "/a/b"或"//host/a/b")也这么处理
            GZLWrapper.INSTANCE.route(context, url);
        } catch (Exception e) {
            // Any failure, from parsing or from starting an activity, is swallowed so the page
            // keeps running.
            GZLLog.logError(TAG,
                    "handleTargetBlankUrl Error processing URL: " + url + ", error: " + e.getMessage(), null);
        }
    }

    /**
     * 捕获 target="_blank" 的请求，通过创建新 WebView 来获取并拦截 URL
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false tells the WebView that no window was created.
        if (null == view || null == diffLayerWebView || null == resultMsg) {
            return false;
        }

        try {
            // 首先尝试从 HitTestResult 获取 URL（更直接的方式）
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // The URL comes from the hit under the user's last touch; when it is missing, the
            // temporary-WebView path below finds it instead.
            String url = hitTestResult.getExtra();

            // 如果获取到 URL，直接处理
            if (null != url && !url.isEmpty()) {
                GZLLog.logDebug(TAG, "onCreateWindow - Handling URL directly: " + url);
                handleTargetBlankUrl(view.getContext(), url);
            } else {
                // 否则创建一个新的 WebView 来获取 URL（通过 WebViewClient 拦截）
                GZLLog.logDebug(TAG, "onCreateWindow - URL not found, creating new WebView to intercept");
                // Fallback path: the WebView loads the new window into the temporary view, where
                // its client captures the URL.
                WebView newWebView = getNewWebView(view);

                // 将新 WebView 作为传输对象传递，使其能够加载 URL
                // WebViewClient 会拦截并处理 URL
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                if (null != transport) {
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                }
            }

            // 返回 true 表示我们已经处理了这个新窗口请求
            return true;
        } catch (Exception e) {
            GZLLog.logError(TAG, "onCreateWindow Error: " + e.getMessage(), null);
            return false;
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();

        // The fields are cleared so that a later onShowCustomView is accepted, and then the
        // WebView is told its view is gone.
        if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) diffLayerWebView.getView()).removeView(mCustomView);
            mCustomView = null;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only the mini app's own pages, which DFWebViewClient serves from its local host, get the devices they ask for
        if (Objects.equals(request.getOrigin().getHost(), DFWebViewClient.LOCAL_FILE_HOST)) {
            // Every requested resource is granted at once, with no user prompt in this method.
            request.grant(request.getResources());
        } else {
            // All other origins are refused.
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        diffLayerWebView.setProgress(newProgress);

        if (!isLoad && newProgress == 100) {
            isLoad = Boolean.TRUE;
            // The event payload has one key, src, holding the page URL at the moment progress
            // first reaches 100.
            HashMap hashMap = new HashMap(4);
            hashMap.put("src", view.getUrl());
            DiffLayerExtensionKt.onEvent(diffLayerWebView, diffLayerWebView.getThingUniContext(), "load", hashMap);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        // Only one custom view is shown at a time. A second request is refused straight away by
        // calling its own hidden callback.
        if (mCustomViewCallback != null) {
            callback.onCustomViewHidden();
            return;
        }
        // If the layer's view is not a ViewGroup, the fields stay null and the view is never
        // shown.
        if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) diffLayerWebView.getView()).addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
        }
    }
}
