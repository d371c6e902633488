package com.sytanix.webview.webviewprocess

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.sytanix.webview.webviewprocess.webviewclient.SytanixWebViewClient
import com.sytanix.webview.webviewprocess.webviewclient.WebViewCallBack

/**
 * The app's web view: scripts on, and the page's progress and title told to the registered host.
 */
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /** The host's extra data (a JSON object, or empty). */
    private var hostExtra: String = ""

    fun setExtra(extra: String) {
        hostExtra = extra
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun registerWebViewCallBack(callBack: WebViewCallBack) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = SytanixWebViewClient(callBack)
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                callBack.updateTitle(title)
            }
        }
    }
}
