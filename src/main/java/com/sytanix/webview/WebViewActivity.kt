/*
 * Shows a web page in a WebViewFragment under a native title bar, configured from the launch
 * Intent's extras. initView reads the URL, title, action bar flag, pull-to-refresh flag and extra
 * JSON string, applying defaults when they are absent. It then sets up the title bar and refresh
 * state before adding the fragment. The fragment is kept in fra so back presses can be forwarded
 * to it, and the fragment calls updateTitle when the page reports a title. reload rebuilds the
 * fragment instead of reloading the page in place.
 */
package com.sytanix.webview

import android.view.KeyEvent
import android.view.View
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.webview.databinding.ActivityWebviewBinding
import com.sytanix.webview.viewmodel.WebViewModel

/**
 * H5页面加载Activity。可以单独加载某个链接的展示页面。
 *
 * 入参：
 *  WebViewConst.WEBVIEW_ACTIVITY_URL                  要加载的H5页面的URL
 *  WebViewConst.WEBVIEW_ACTIVITY_TITLE                H5页面的标题
 *  WebViewConst.WEBVIEW_ACTIVITY_IS_SHOW_ACTIONBAR    是否展示页面ActionBar
 */
class WebViewActivity : BaseCustomActivity<WebViewModel, ActivityWebviewBinding>() {

    lateinit var mUrl: String
    lateinit var mTitle: String
    var mCanNativeRefresh = true
    var mIsShowActionBar = true
    var fra: WebViewFragment? = null
    private var extra: String = ""

    override fun layoutContentId(): Int = R.layout.activity_webview

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
        super.initView()
        // getString returns null for a missing key, so a hardcoded fallback URL is used when no
        // URL is passed.
        mUrl = this.intent?.extras?.getString(WebViewConst.WEBVIEW_ACTIVITY_URL) ?: "https://www.baidu.com"
        mTitle = this.intent?.extras?.getString(WebViewConst.WEBVIEW_ACTIVITY_TITLE) ?: "WebView"
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // the Intent has no extras at all.
        mIsShowActionBar = this.intent?.extras?.getBoolean(WebViewConst.WEBVIEW_ACTIVITY_IS_SHOW_ACTIONBAR) ?: true
        mCanNativeRefresh = this.intent?.extras?.getBoolean(WebViewConst.WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH) ?: true
        extra = this.intent?.extras?.getString(WebViewConst.WEBVIEW_FRAGMENT_EXTRA) ?: ""
        titleView.text = mTitle
        if (!mIsShowActionBar) {
            titleBar.visibility = View.GONE
        }
        setRefreshEnable(mCanNativeRefresh)
        replaceFragment()
    }

    /**
     * Replaces whatever occupies web_view_fragment with a new fragment, so each call starts a
     * fresh page load; commitAllowingStateLoss lets the transaction run even after the activity
     * state is saved.
     */
    private fun replaceFragment() {
        // WEBVIEW_FRAGMENT_URL and WEBVIEW_ACTIVITY_URL are both "url", so mUrl, with its
        // fallback, is passed as the fragment's URL.
        supportFragmentManager.beginTransaction().replace(R.id.web_view_fragment, WebViewFragment.newInstanceWithExtra(mUrl,
                mCanNativeRefresh, mIsShowActionBar, extra).also { fra = it }).commitAllowingStateLoss()
    }

    fun updateTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Ends the refresh indicator right after swapping fragments, without waiting for the new page
     * to finish.
     */
    override fun reload() {
        replaceFragment()
        finishRefresh()
    }

    /**
     * The back key is always consumed. The fragment either steps back in WebView history or
     * finishes the activity; if fra is still null, nothing happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fra?.keyDown()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
