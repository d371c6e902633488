/*
 * Adds a shared content frame to lazy-loaded fragments: a pull-to-refresh layout and a multi-state
 * status view bound from the custom content layout. Pulling to refresh and tapping retry both go
 * through reload, which sets isReload and runs lazyLoad again. The loading, error and dismiss
 * overrides switch the status view and stop the refresh spinner, so subclasses only report call
 * results.
 */
package com.sytanix.baseui.fragment.mvvm

import androidx.viewbinding.ViewBinding

import com.classic.common.MultipleStatusView
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.ActivityBaseContentCustomBinding
import com.sytanix.baseui.listener.RefreshEvent
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.UIUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

import org.greenrobot.eventbus.EventBus

/**
 * 类描述：基础懒加载界面类
 */
abstract class BaseCustomFragment<VM : BaseViewModel, VB : ViewBinding> :
    BaseLazyLoadFragment<VM, VB>() {

    /**
     * Bound in initView from customContentView; every other member here reads it, so none of them
     * may run before initView.
     */
    protected lateinit var customBinding: ActivityBaseContentCustomBinding
    protected var isReload = false

    override fun initView() {
        super.initView()
        val view = customContentView
        if(view != null){
            customBinding = ActivityBaseContentCustomBinding.bind(view)
        }
        // Refresh starts disabled; subclasses opt in through setRefreshEnable(true).
        setRefreshEnable(false)
        UIUtils.initRefreshUI(customBinding.smartRefreshLayout)
        customBinding.smartRefreshLayout.setOnRefreshListener {
            EventBus.getDefault().post(RefreshEvent().apply {
                // The tag is the simple name of the runtime subclass, so listeners can tell which
                // screen was refreshed.
                tag = this@BaseCustomFragment::class.java.simpleName
            })
            reload()
        }
        customBinding.multipleStatusView.setOnRetryClickListener {
            reload()
        }
    }

    open fun reload() {
        // Nothing here resets isReload, so it stays true after the first reload.
        isReload = true
        lazyLoad()
    }


    override fun layoutCustomContentId(): Int {
        return R.layout.activity_base_content_custom
    }

    override fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // Only network errors switch to the no-network state; any other error code falls back to
        // showing content.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            customBinding.multipleStatusView.showNoNetwork()
        } else {
            customBinding.multipleStatusView.showContent()
        }
    }

    open fun getRefreshView(): SmartRefreshLayout {
        return customBinding.smartRefreshLayout
    }

    /**
     * 设置刷新是否可用
     */
    fun setRefreshEnable(isEnable: Boolean) {
        getRefreshView().setEnableRefresh(isEnable)
    }

    fun finishRefresh() {
        getRefreshView().finishRefresh()
    }

    override fun isShowLoading(): Boolean {
        // True when any indicator is active: the base check, a refresh or load-more in progress,
        // or the status view already showing loading.
        return super.isShowLoading() || getRefreshView().state == RefreshState.Refreshing || getRefreshView().state == RefreshState.Loading || customBinding.multipleStatusView.viewStatus == MultipleStatusView.STATUS_LOADING
    }

    override fun showLoading(callControl: CallControl) {
        // Skips the full-screen loading view while the pull-to-refresh spinner runs or when
        // loading is already showing, so only one indicator appears at a time.
        if (customBinding.smartRefreshLayout?.state != RefreshState.Refreshing && customBinding.multipleStatusView.viewStatus != MultipleStatusView.STATUS_LOADING) {
            customBinding.multipleStatusView.showLoading()
        }
    }

    override fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // Content is shown only on success, so a state set by callError stays in place, while the
        // refresh spinner is stopped in every case.
        if (errorCode == ErrorStatus.SUCCESS) {
            customBinding.multipleStatusView.showContent()
        }
        finishRefresh()
    }

    fun dismissLoading(actionType: String) {
        // Shortcut that reports a successful result for the given action type.
        dismissLoading(ErrorStatus.SUCCESS_MSG, ErrorStatus.SUCCESS, CallControl(actionType))
    }

    fun getMultipleStatusView(): MultipleStatusView {
        return customBinding.multipleStatusView
    }

}
