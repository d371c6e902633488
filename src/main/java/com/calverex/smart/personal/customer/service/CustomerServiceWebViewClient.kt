/*
 * Catches two marker URLs from the customer-service page. The close marker finishes the current
 * activity. The open marker opens the page's "url" query parameter in a new WebViewActivity with a
 * toolbar. Every other URL, and null or empty ones, goes to ThingWebViewClient.
 */
package com.calverex.smart.personal.customer.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext

class CustomerServiceWebViewClient(
    private val mContext: HybridContext?,
) : ThingWebViewClient(mContext) {

    private val TAG = "CustomerWebViewClient"

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url.isNullOrEmpty()) return super.shouldOverrideUrlLoading(view, url)

        return when {
            // Markers are matched with contains, so they count anywhere in the URL; a URL holding
            // both markers is handled as close because that check comes first.
            url.contains("__native_aihelp_close__") -> {
                // True is returned whether or not an activity exists, so the marker URL itself is
                // never loaded.
                mContext?.currentActivity?.let {
                    it.finish()
                    return true
                }
                true
            }
            url.contains("__native_aihelp_open__") -> {
                // getQueryParameter returns the decoded value of "url". When the parameter is
                // missing, nothing opens, but the load is still consumed.
                val targetUrl = parseTargetUrlFromQuery(url)
                targetUrl?.let { openNewWebViewPage(it) }
                true
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    // Open target URL inside a new WebViewActivity
    private fun openNewWebViewPage(targetUrl: String) {
        // Without a current activity the request is dropped silently.
        val activity: Activity = mContext?.currentActivity ?: return
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("Uri", targetUrl)
            putExtra("enablePageLoading", true)
            putExtra("Toolbar", true)
            putExtra("enableLeftArea", true)
            putExtra("enableRightMenu", false)
        }
        activity.startActivity(intent)
    }

    private fun parseTargetUrlFromQuery(originalUrl: String): String? {
        return try {
            val uri = Uri.parse(originalUrl)
            // Uri.parse does not validate its input, so a malformed URL usually yields null here
            // instead of reaching the catch.
            uri.getQueryParameter("url")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse URL parameters: $e")
            null
        }
    }
}
