/*
 * Drives the store tab's main WebView and keeps the activity's store state in step with it: the
 * current url, the page-ready and history-cleared flags, and the loading, progress and error
 * views. Web schemes load in place and others go to openExternalUrl. Main-frame errors, HTTP
 * errors and a crashed renderer switch to the error view.
 */
package com.tuya.appsdk.sample.main

import android.graphics.Bitmap
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class StoreWebViewClient(
    private val activity: MainSampleListActivity
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request with no url is swallowed and not loaded.
        val url = request?.url ?: return true
        if (
            url.scheme.equals("http", ignoreCase = true) ||
            url.scheme.equals("https", ignoreCase = true) ||
            url.scheme.equals("about", ignoreCase = true)
        ) {
            activity.storeUrl = url.toString()
            return false
        }

        activity.openExternalUrl(url)
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.storeError.visibility = View.GONE
        // The loading overlay appears only until the first page is ready, so later navigations do
        // not cover the page.
        if (!activity.storePageReady) {
            activity.storeLoading.visibility = View.VISIBLE
            activity.storeLoading.bringToFront()
        }
        activity.refreshStoreChrome()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!url.isNullOrBlank()) {
            activity.storeUrl = url
        }
        activity.storePageReady = true
        activity.storeLoading.visibility = View.GONE
        view?.visibility = View.VISIBLE
        activity.storeProgress.visibility = View.INVISIBLE
        activity.refreshStoreChrome()
        activity.onStorePageFinished()
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        activity.storePageReady = true
        activity.storeLoading.visibility = View.GONE
        view?.visibility = View.VISIBLE
        // History is cleared once, on the first committed page, so back cannot return to earlier
        // entries; onRenderProcessGone resets the flag for a new WebView.
        if (!activity.historyCleared) {
            view?.clearHistory()
            activity.historyCleared = true
        }
        activity.refreshStoreChrome()
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // Returning false for a WebView the activity does not own leaves the crash to default
        // handling, which ends the app process; returning true below keeps the app alive.
        if (view !== activity.storeWebView) {
            return false
        }

        activity.storeWebContainer.removeView(view)
        activity.storeWebView = null
        activity.storePageReady = false
        activity.historyCleared = false
        view?.destroy()
        activity.showStoreError()
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        if (request != null && request.isForMainFrame) {
            activity.showStoreError()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // A missing response counts as status 0 and never shows the error view; only main-frame
        // statuses of 400 and above do.
        val statusCode = errorResponse?.statusCode ?: 0
        if (request != null && request.isForMainFrame && statusCode >= 400) {
            activity.showStoreError()
        }
    }
}
