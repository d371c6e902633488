package com.sytanix.webview.webviewprocess.webviewclient

/**
 * What a web view tells its host about the page it loads.
 */
interface WebViewCallBack {
    fun pageStarted(url: String?)

    fun pageFinished(url: String?)

    /** The main page failed to load. */
    fun onError()

    fun updateTitle(title: String?)

    /** The page is about to navigate to another address. */
    fun shouldOverrideUrlLoading()
}
