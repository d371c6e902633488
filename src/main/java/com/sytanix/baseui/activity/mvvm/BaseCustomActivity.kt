/*
 * Gives BaseActivity a shared content layout that holds a SmartRefreshLayout, a MultipleStatusView
 * and a fragment container, and maps the loading and error hooks onto them. initView binds that
 * layout, turns pull-to-refresh off, and sends both pull-refresh and retry clicks to reload.
 * showLoading shows the status view's loading page unless a pull refresh is running.
 * dismissLoading shows the content page on success and always ends the refresh, while callError
 * chooses between the no-network page and the content page. Fragments go into flFragment through
 * replaceRootIdFragment.
 */
package com.sytanix.baseui.activity.mvvm

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.classic.common.MultipleStatusView
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.ActivityBaseContentCustomBinding
import com.sytanix.baseui.databinding.LayoutLoadingViewBinding
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.UIUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * Activity基类
 * 公共的联网失败布局
 */
abstract class BaseCustomActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity<VM, VB>() {
    //自定义布局部分
    protected lateinit var customBinding : ActivityBaseContentCustomBinding
    //加载布局
    protected lateinit var loadingBinding: LayoutLoadingViewBinding
    /**
     * reload sets this to true; nothing in this class sets it back to false.
     */
    protected var isReload = false

    override fun layoutCustomContentId(): Int {
        return R.layout.activity_base_content_custom
    }

    override fun initView() {
        super.initView()
        val contentView = getCustomContentView()
        contentView?.let {
            // customBinding is assigned only when the custom content view is non-null; if it is
            // null, the next lines throw UninitializedPropertyAccessException.
            customBinding = ActivityBaseContentCustomBinding.bind(it)
        }
        // Pull-to-refresh is off by default; subclasses call setRefreshEnable(true) to turn it on.
        setRefreshEnable(false)
        UIUtils.initRefreshUI(customBinding.smartRefreshLayout)
        customBinding.smartRefreshLayout.setOnRefreshListener { refreshlayout -> reload() }
        customBinding.multipleStatusView.setOnRetryClickListener {
            reload()
        }
    }

    /**
     * 重新加载
     */
    open fun reload() {
        isReload = true
    }

    override fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        super.callError(errorMsg, errorCode, callControl)
        // super.callError runs first and may show the dialog. Then any error other than
        // NETWORK_ERROR switches back to the content page, which replaces a loading page.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            customBinding.multipleStatusView.showNoNetwork()
        } else {
            customBinding.multipleStatusView.showContent()
        }
    }

    override fun showLoading(callControl: CallControl) {
        // The loading page is skipped during a pull refresh, where the refresh header already
        // shows progress, and when viewStatus is already 1.
        if (customBinding.smartRefreshLayout.state != RefreshState.Refreshing
            && customBinding.multipleStatusView.viewStatus != 1
        ) {
            customBinding.multipleStatusView.showLoading()
            // loadingBinding is bound only here, so getLoadingTextView throws until showLoading
            // has actually shown the loading page once.
            loadingBinding = LayoutLoadingViewBinding.bind(customBinding.multipleStatusView)
        }
    }

    override fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // On failure the status page is left for callError to set, but finishRefresh always runs
        // so the pull indicator stops.
        if (errorCode == ErrorStatus.SUCCESS) {
            customBinding.multipleStatusView.showContent()
        }
        finishRefresh()
    }

    override fun getLoadingTextView(): TextView = loadingBinding.tvLoadingText

    val multipleStatusView: MultipleStatusView
        get() = customBinding.multipleStatusView

    open val refreshView: SmartRefreshLayout
        get() = customBinding.smartRefreshLayout

    override fun isShowLoading(): Boolean {
        // Besides the checks used in showLoading, this also counts the load-more (Loading) state
        // as busy.
        return refreshView.state === RefreshState.Refreshing || refreshView.state === RefreshState.Loading || customBinding.multipleStatusView.viewStatus == 1
    }

    fun setRefreshEnable(isEnable: Boolean) {
        refreshView.setEnableRefresh(isEnable)
    }

    fun setEnableLoadMore(isEnable: Boolean) {
        refreshView.setEnableLoadMore(isEnable)
    }

    fun finishRefresh() {
        refreshView.finishRefresh()
    }

    /**
     * The content layout comes from layoutCustomContentId, and this returns 0.
     */
    override fun layoutContentId(): Int = 0

    override fun replaceRootIdFragment(fragment: Fragment) {
        replaceRootIdFragment(fragment, customBinding.flFragment.id)
    }

    fun replaceRootIdFragment(fragment: Fragment, id: Int) {
        // commitAllowingStateLoss also commits after the state has been saved, and in that case
        // the replacement can be lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
    }
}
