/*
 * Handles the first navigation with a url in a popup WebView. Web schemes reopen in the store
 * through openStoreUrl and other schemes go to openExternalUrl. The popup is then destroyed and
 * the load cancelled, so the popup never renders a page itself.
 */
package com.tuya.appsdk.sample.main

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class StoreWindowWebViewClient(
    private val activity: MainSampleListActivity,
    private val webView: WebView
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return true
        if (url.scheme.equals("http", ignoreCase = true) ||
            url.scheme.equals("https", ignoreCase = true) ||
            url.scheme.equals("about", ignoreCase = true)
        ) {
            activity.openStoreUrl(url.toString())
        } else {
            activity.openExternalUrl(url)
        }
        webView.destroy()
        return true
    }
}
