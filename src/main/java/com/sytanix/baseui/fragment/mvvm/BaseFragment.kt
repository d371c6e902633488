/*
 * Adds view-model wiring to BFragment: the main and extra view models are built in onViewCreated,
 * and each one's actionState is routed to loading and error hooks. The default error handling
 * sends token errors to the hosting BaseActivity's onBaseBusListener as "token_error", and
 * otherwise may toast the message before calling callError. A main-thread EventBus handler sends
 * an HTTP error event with code "401" down the same token path. The view model map lives from
 * onViewCreated until onDestroyView clears it.
 */
package com.sytanix.baseui.fragment.mvvm

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.event.HttpErrorEvent
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baseui.activity.BActivity
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.baseui.fragment.BFragment
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.view.CommonDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基础fragment类
 */
abstract class BaseFragment<VM : ViewModel, VB : ViewBinding> : BFragment<VB>() {

    /**
     * Set by createViewModel; reading it before onViewCreated fails because the lateinit is still
     * unset.
     */
    lateinit var mViewModel: VM
        protected set

    private val viewModelMap = HashMap<Class<out ViewModel>, ViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the superclass onViewCreated so view models are ready for anything that call
        // triggers.
        createViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun createViewModel() {
        mViewModel = getViewModel()
        // There is no clear here; onDestroyView empties the map, so a recreated view does not hit
        // the duplicate check.
        viewModelMap[mViewModel.javaClass] = mViewModel
        for (value in getViewModels()) {
            if (viewModelMap.keys.contains(value)) {
                throw IllegalArgumentException("already have $value")
            }
            // The provider is scoped to this fragment, so these instances outlive view recreation.
            viewModelMap[value] = ViewModelProvider(this).get(value)
        }

        //状态变化
        for (value in viewModelMap.values) {
            (value as BaseViewModel).actionState.observe(viewLifecycleOwner) {
                // Every view model must extend BaseViewModel or the cast throws; other statuses
                // are ignored.
                when (it.actionStatus) {
                    BaseViewModel.ActionStatus.SHOWLOADING -> {
                        showLoading(it.callControl)
                    }
                    BaseViewModel.ActionStatus.DISMISSLOADING -> {
                        dismissLoading(it.errorMessage, it.errorCode, it.callControl)
                    }
                    BaseViewModel.ActionStatus.SHOWERROR -> {
                        showError(it.errorMessage, it.errorCode, it.callControl)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    open fun getViewModels(): ArrayList<Class<out ViewModel>> = ArrayList()

    open fun showLoading(callControl: CallControl) {}

    open fun showError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        when (errorCode) {
            // Token errors skip both the toast and callError, and nothing happens when the host is
            // not a BaseActivity.
            ErrorStatus.TOKEN_ERROR, ErrorStatus.TOKEN_EXPIERD -> {//token 过期
                if (!(requireActivity() is BaseActivity<*, *>)) {
                    return
                }
                val onBaseBusListener = (requireActivity() as BaseActivity<*, *>).onBaseBusListener
                onBaseBusListener?.onBaseBus(requireActivity(), "token_error")
            }
            else -> {
                // For example, errorCode -500 with isShowErrorToast true shows no toast, yet
                // callError still runs.
                if (canShowErrorToast(errorCode, callControl)) ToastUtil.showToast(errorMsg)
                callError(errorMsg, errorCode, callControl)
            }
        }
    }

    open fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {}

    open fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {

    }

    open fun callSuccess(result: Any?, callControl: CallControl) {

    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        return viewModelMap[clazz] as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun getViewModel(): VM {
        return ViewModelProvider(this).get(getViewModelClass())
    }

    open fun getViewModelClass(): Class<VM> {
        return ReflectionTools.getClassGeneric(javaClass, ViewModel::class.java) as Class<VM>
    }

    override fun onDestroyView() {
        viewModelMap.clear()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HttpErrorEvent) {
        //token过期
        if (event.code == "401") {
            // The code is matched as the string "401" and handled the same way as token errors in
            // showError.
            if (!(requireActivity() is BaseActivity<*, *>)) {
                return
            }
            val onBaseBusListener = (requireActivity() as BaseActivity<*, *>).onBaseBusListener
            onBaseBusListener?.onBaseBus(requireActivity(), "token_error")
        }
    }

    private fun showErrorDialog(errorMsg: String) {
        // Builds a CommonDialog with the message, the confirm text from resources, and a confirm
        // listener that only dismisses the dialog.
        CommonDialog.Builder(requireActivity())
            .setContent(errorMsg)
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(com.sytanix.common.resource.R.string.kown))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }

            })
            .create().show()
    }

    open fun canShowErrorToast(errorCode: Int, callControl: CallControl): Boolean {
        return callControl.isShowErrorToast && errorCode != -500
    }

    /**
     * 获取Activity的Handler
     *
     * @return Handler
     */
    fun getHandler(): Handler {
        // Prefers the host BActivity's mHandler; otherwise each call makes a new main-looper
        // Handler, so callers cannot count on getting the same instance.
        return (requireActivity() as? BActivity<*>)?.mHandler ?: Handler(Looper.getMainLooper())
    }
}
