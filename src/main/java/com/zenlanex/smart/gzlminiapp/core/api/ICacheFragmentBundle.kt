package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import android.view.View

/**
 * All four values are nullable; the WebView belongs only to this fragment.
 */
interface ICacheFragmentBundle {
    /**
     * 获取 fragment 的 Bundle
     */
    val fragmentBundle: Bundle?

    /**
     * 获取 pageId
     */
    val fragmentPageId: String?

    /**
     * 获取 WebView 的父 View
     */
    val fragmentWebViewParent: View?

    /**
     * 获取 WebView (专属于该fragment的webView)
     */
    val fragmentWebView: IWebViewPage?
}
