/*
 * Wraps a custom WebView in a pull-to-refresh layout with a LoadSir loading and error overlay.
 * newInstanceWithExtra packs the URL, flags and extra JSON into arguments. onCreate unpacks them
 * and takes a replacement URL from the JSON, and onCreateView starts the load and registers the
 * fragment as the WebView's callback. Page events drive the overlay: pageStarted shows loading,
 * onError sets mIsError, and pageFinished picks the error or success view from that flag and then
 * clears it. Back keys forwarded by the activity step back through history before finishing the
 * activity.
 */
package com.sytanix.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.loadsir.ErrorCallback
import com.sytanix.baseui.loadsir.LoadingCallback
import com.sytanix.webview.WebViewConst.Companion.REPLACE_URL
import com.sytanix.webview.WebViewConst.Companion.WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH
import com.sytanix.webview.WebViewConst.Companion.WEBVIEW_FRAGMENT_EXTRA
import com.sytanix.webview.WebViewConst.Companion.WEBVIEW_FRAGMENT_URL
import com.sytanix.webview.WebViewConst.Companion.WEBVIEW_IS_HEAD_SHOW
import com.sytanix.webview.databinding.FragmentWebviewBinding
import com.sytanix.webview.webviewprocess.webviewclient.WebViewCallBack
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * H5页面加载Fragment。可以单独加载某个链接的展示页面。可以单独引用，也可以配合WebViewActivity使用。
 *
 * 入参：
 *  WebViewConst.WEBVIEW_FRAGMENT_URL
 *  WebViewConst.WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH               Fragment是否可通过位于顶端的下拉操作刷新当前H5网页，true可，false不可
 */
class WebViewFragment : Fragment(), OnRefreshListener, WebViewCallBack {

    private var mUrl: String? = null

    private var extra: String? = null

    private var mCanNativeRefresh = false

    private var isHeadShow = false

    private lateinit var binding: FragmentWebviewBinding

    /**
     * Assigned in onCreateView; the page callbacks use it, so they must not fire before then.
     */
    lateinit var mLoadService: LoadService<*>

    /**
     * Set by onError and read by the next pageFinished, which resets it to false.
     */
    private var mIsError = false

    /**
     * Taken from the extra JSON's replace_url entry; it stays null when the extra is empty or
     * lacks that entry.
     */
    private var mReplaceUrl: String? = null

    private val TAG = "WebViewFragment"

    companion object {

        fun newInstance(url: String?, canNativeRefresh: Boolean, isHeadShow: Boolean): WebViewFragment {
            // Passes an empty extra, which onCreate treats as having no replacement URL.
            return newInstanceWithExtra(url, canNativeRefresh, isHeadShow, "")
        }

        fun newInstanceWithExtra(url: String?, canNativeRefresh: Boolean, isHeadShow: Boolean, extra: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle().apply {
                putString(WEBVIEW_FRAGMENT_URL, url)
                putBoolean(WEBVIEW_IS_HEAD_SHOW, isHeadShow)
                putBoolean(WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH, canNativeRefresh)
                putString(WEBVIEW_FRAGMENT_EXTRA, if (extra.isEmpty()) "" else extra)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString(WEBVIEW_FRAGMENT_URL)
            mCanNativeRefresh = it.getBoolean(WEBVIEW_FRAGMENT_CAN_NATIVE_REFRESH)
            isHeadShow = it.getBoolean(WEBVIEW_IS_HEAD_SHOW)
            extra = it.getString(WEBVIEW_FRAGMENT_EXTRA)
            // For an empty string, Gson returns null, so map?.let leaves mReplaceUrl null.
            extra?.let { ext ->
                val map = Gson().fromJson(ext, Map::class.java)
                map?.let {
                    // The value must be a JSON string; any other JSON type makes this cast throw.
                    mReplaceUrl = map[REPLACE_URL] as String?
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebviewBinding.inflate(layoutInflater)
        binding.webview.registerWebViewCallBack(this)
        extra?.let {
            binding.webview.setExtra(it)
        }
        // Requires a URL argument; a null URL throws here.
        binding.webview.loadUrl(mUrl!!)
        // The lambda runs when the user taps the retry view: it shows loading again and reloads
        // the current page.
        mLoadService = LoadSir.getDefault().register(binding.smartrefreshlayout) {
            mLoadService.showCallback(LoadingCallback::class.java)
            binding.webview.reload()
        }
        binding.smartrefreshlayout.setOnRefreshListener(this)
        binding.smartrefreshlayout.setEnableRefresh(mCanNativeRefresh)
        binding.smartrefreshlayout.setEnableLoadMore(false)
        // Returns LoadSir's wrapper around the refresh layout so the overlay can cover it.
        return mLoadService.loadLayout
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        binding.webview.reload()
    }

    override fun pageStarted(url: String?) {
        mLoadService.showCallback(LoadingCallback::class.java)
    }

    /**
     * After an error, pull-to-refresh is forced on so the user can retry even when
     * mCanNativeRefresh is false. On the next successful load it returns to mCanNativeRefresh.
     */
    override fun pageFinished(url: String?) {
        if (mIsError) {
            binding.smartrefreshlayout.setEnableRefresh(true)
        } else {
            binding.smartrefreshlayout.setEnableRefresh(mCanNativeRefresh)
        }
        LogTools.debug(TAG,"pageFinished")
        binding.smartrefreshlayout.finishRefresh()
        if (mIsError) {
            mLoadService.showCallback(ErrorCallback::class.java)
        } else {
            mLoadService.showSuccess()
        }
        mIsError = false
    }

    /**
     * Does not show the error view itself; pageFinished does that once the page ends.
     */
    override fun onError() {
        LogTools.debug(TAG,"onError")
        mIsError = true
        binding.smartrefreshlayout.finishRefresh()
    }

    /**
     * Only takes effect when hosted by WebViewActivity; under any other activity the title is
     * dropped.
     */
    override fun updateTitle(title: String?) {
        val activity = activity as? WebViewActivity
        activity?.updateTitle(title)
    }

    /**
     * When a replacement URL is set, any navigation the WebView reports loads that URL; otherwise
     * nothing happens here.
     */
    override fun shouldOverrideUrlLoading() {
        mReplaceUrl?.let {
            binding.webview.loadUrl(it)
        }
    }

    /**
     * Called from WebViewActivity.onKeyDown for the back key.
     */
    fun keyDown() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            activity?.finish()
        }
    }
}
