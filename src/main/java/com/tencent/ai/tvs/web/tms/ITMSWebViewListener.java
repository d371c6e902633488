/*
 * Receives page events forwarded by TMSWebView's view and chrome clients. Where a method returns a
 * boolean or a response, the implementer can consume the event; returning false or null lets
 * TMSWebView fall back to default WebView handling.
 */
package com.tencent.ai.tvs.web.tms;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ITMSWebViewListener {
    void onPageFinished(WebView webView, String url);

    void onPageStarted(String url);

    void onReceivedError();

    void onReceivedSslError();

    /**
     * Only the first accept type of the file input arrives here, or an empty string when there is
     * none.
     */
    boolean onShowFileChooser(final ValueCallback<Uri[]> valueCallback, final String fileChooserParams);

    void onReceivedTitle(String title);

    void onProgressChanged(int newProgress);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest);

    boolean shouldOverrideUrlLoading(String url);

}
