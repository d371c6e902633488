package com.sytanix.webview.webviewprocess.webviewclient

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the page's start, end and main-frame errors on to the web view's host.
 */
class SytanixWebViewClient(private val callBack: WebViewCallBack) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callBack.pageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callBack.pageFinished(url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // a failed image or script leaves the page shown
        if (request?.isForMainFrame == true) {
            callBack.onError()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        callBack.shouldOverrideUrlLoading()
        return false
    }
}
