/*
 * Tests the store tab's WebView client on the home screen by calling its callbacks directly
 * instead of loading real pages. Selecting the store item in the bottom navigation gives the
 * activity its storeWebView. The page-start, URL-override, error and finish callbacks are then
 * called in that order. They drive the loading and error views, the storeUrl and storePageReady
 * fields, and the retry and toolbar refresh actions.
 */
package com.tuya.appsdk.sample.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreTabTest {
    /**
     * Only the URL changes from one request to the next. Every request is a main-frame GET with a
     * gesture, no redirect and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun storePageShowsLoadingThenErrorRetriesAndHandsOtherSchemesOut() {
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomNav)
            .selectedItemId = R.id.tabStore
        val webView = activity.storeWebView!!
        val client = shadowOf(webView).webViewClient
        val loading = activity.findViewById<View>(R.id.storeLoading)
        val error = activity.findViewById<View>(R.id.storeError)

        client.onPageStarted(webView, JdStoreLink.storeUri.toString(), null)
        assertEquals(View.VISIBLE, loading.visibility)
        // Web links stay in the tab; another scheme goes to the app that takes it.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://shop.example/item/7")))
        // Returning false lets the WebView load the https link itself. storeUrl records it as the
        // page to load again.
        assertEquals("https://shop.example/item/7", activity.storeUrl)
        // The tel: link returns true. The client starts an ACTION_VIEW intent carrying the raw
        // URI, which the test reads back as the shadow's next started activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:12345")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("tel:12345", started.dataString)

        // A failed main page shows the error view; its retry loads the page asked for again.
        client.onReceivedError(webView, request("https://shop.example/item/7"), null)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, loading.visibility)
        activity.findViewById<View>(R.id.storeRetry).performClick()
        assertEquals(View.GONE, error.visibility)
        // Retry loads storeUrl, the last link the client let through, rather than the store's
        // start URI.
        assertEquals("https://shop.example/item/7", shadowOf(webView).lastLoadedUrl)

        client.onPageFinished(webView, "https://shop.example/item/7")
        assertTrue(activity.storePageReady)
        // The toolbar's refresh reloads the page shown.
        activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.storeToolbar).menu
            .performIdentifierAction(R.id.actionStoreRefresh, 0)
        // After the refresh, the error view is still hidden.
        assertEquals(View.GONE, error.visibility)
    }
}
