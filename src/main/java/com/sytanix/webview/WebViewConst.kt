/*
 * Keys shared by WebViewActivity, WebViewFragment and WebViewServiceImpl for Intent extras and
 * fragment arguments. Some keys have the same string value, so two names can address one Bundle
 * entry.
 */
package com.sytanix.webview

class WebViewConst {

    companion object {
        //打开WebViewActivity页面，标题
        const val WEBVIEW_ACTIVITY_TITLE = "title"

        //打开WebViewActivity页面，可直接加载的网页链接Url
        const val WEBVIEW_ACTIVITY_URL = "url"

        //打开WebViewActivity页面，是否展示ActionBar
        const val WEBVIEW_ACTIVITY_IS_SHOW_ACTIONBAR = "is_show_actionbar"

        /**
         * Holds a JSON object string that WebViewFragment parses into a map.
         */
        const val WEBVIEW_FRAGMENT_EXTRA = "webview_fragment_extra"

        //WebViewFragment外部使用时，可直接加载的网页链接Url
        const val WEBVIEW_FRAGMENT_URL = "url"

        //WebViewFragment外部使用时，是否可以通过下拉事件刷新当前网页。
        const val WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH = "can_native_refresh"

        /**
         * Key inside the extra JSON; its value is loaded whenever the WebView reports
         * shouldOverrideUrlLoading.
         */
        const val REPLACE_URL = "replace_url"

        /**
         * Same string as WEBVIEW_ACTIVITY_IS_SHOW_ACTIONBAR.
         */
        const val WEBVIEW_IS_HEAD_SHOW = "is_show_actionbar"

        const val WEB_SOURCE_ZIP_PATH = "http://203.0.113.10/files/products/ePro-VF2901/resources/2/index.zip"

        // JavaScript返回的网页MIME类型不符合预期
        const val SERVER_NOT_RESPONDED = "non-JavaScript MIME type"
    }

}
