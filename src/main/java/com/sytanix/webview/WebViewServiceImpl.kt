/*
 * Implements WebViewService and is registered through AutoService, so it can be discovered with
 * ServiceLoader. It either launches WebViewActivity with its arguments as Intent extras or returns
 * a WebViewFragment built from the same values.
 */
package com.sytanix.webview

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.auto.service.AutoService
import com.sytanix.common.autoservice.WebViewService
import com.sytanix.common.utils.ActivityLaunchUtils

@AutoService(WebViewService::class)
class WebViewServiceImpl : WebViewService {

    override fun startWebViewActivityWithExtra(context: Context, url: String, title: String,
                                               isShowActionBar: Boolean, canNativeRefresh: Boolean,
                                               extra: String) {
        // These keys match the ones WebViewActivity.initView reads; the extra string is passed on
        // unchanged to the fragment.
        val intent = Intent().putExtra(WebViewConst.WEBVIEW_ACTIVITY_URL, url)
            .putExtra(WebViewConst.WEBVIEW_ACTIVITY_TITLE, title)
            .putExtra(WebViewConst.WEBVIEW_ACTIVITY_IS_SHOW_ACTIONBAR, isShowActionBar)
            .putExtra(WebViewConst.WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH, canNativeRefresh)
            .putExtra(WebViewConst.WEBVIEW_FRAGMENT_EXTRA, extra)
        ActivityLaunchUtils.launchByApplication(WebViewActivity::class.java, intent)
    }

    override fun getWebViewFragmentWithExtra(
        url: String,
        canNativeRefresh: Boolean,
        isShowActionBar: Boolean,
        extra: String
    ): Fragment {
        // Argument order differs from the method's own: canNativeRefresh comes before
        // isShowActionBar.
        return WebViewFragment.newInstanceWithExtra(url, canNativeRefresh, isShowActionBar, extra)
    }
}
