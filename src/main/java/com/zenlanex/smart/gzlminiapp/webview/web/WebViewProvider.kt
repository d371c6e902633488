/*
 * Logger tagged "WebViewProvider" whose companion holds one shared instance and a private map of
 * WebViews keyed by string.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

//Path: com.zenlanex.smart.gzlminiapp.webview.web.WebViewProvider
internal class WebViewProvider : Loggable by Tag("WebViewProvider") {

    companion object {
        private val instance = WebViewProvider()

        private val webViews: MutableMap<String, WebView> = mutableMapOf()

    }
}
