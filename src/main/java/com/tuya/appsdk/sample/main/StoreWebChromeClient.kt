/*
 * Handles chrome events for the store web view. A request to open a new window gets a fresh
 * WebView driven by StoreWindowWebViewClient, and page progress drives the store progress bar,
 * which hides once loading reaches 100.
 */
package com.tuya.appsdk.sample.main

import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class StoreWebChromeClient(
    private val activity: MainSampleListActivity
) : WebChromeClient() {
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // With no transport message there is nowhere to return a window, so the popup is refused.
        val transport = resultMsg ?: return false
        val windowWebView = WebView(activity)
        windowWebView.webViewClient = StoreWindowWebViewClient(activity, windowWebView)
        (transport.obj as? WebView.WebViewTransport)?.webView = windowWebView
        // Sending the message hands the new WebView back to the engine.
        transport.sendToTarget()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        activity.storeProgress.progress = newProgress
        activity.storeProgress.visibility = if (newProgress in 0..99) View.VISIBLE else View.INVISIBLE
    }
}
