/*
 * Creates one main ViewModel from the activity's generic type, plus any extra ViewModel classes a
 * subclass lists, and turns their action states into loading, dismiss and error callbacks.
 * createViewModel runs in onCreate: it stores every ViewModel in a map keyed by class, then
 * observes each one's actionState on this activity's lifecycle. Errors pass through showError:
 * token codes go to onBaseBusListener as "token_error", and other codes may show a toast and then
 * reach callError, which shows a one-button dialog by default. HttpErrorEvents from the EventBus
 * are routed the same way, with code "401" as the token case.
 */
package com.sytanix.baseui.activity.mvvm

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.event.HttpErrorEvent
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baseui.activity.BActivity
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.view.CommonDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : BActivity<VB>() {
    //Base ViewModel
    lateinit var mViewModel: VM

    //用于存放Base ViewModel 和其他ViewModel
    private val viewModelMap = HashMap<Class<out ViewModel>, ViewModel>()

    /**
     * 处理 对应 ViewModel 多个对应的UI
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The ViewModels are created and their observers attached before super.onCreate, so
        // mViewModel and the map are already filled when the base class runs its own creation
        // steps.
        createViewModel()
        super.onCreate(savedInstanceState)
    }

    private fun createViewModel() {
        //Base ViewModel
        mViewModel = getViewModel()
        // The key is the runtime class of the main ViewModel, so if getViewModels also lists that
        // class, the require below throws IllegalArgumentException with "already have ...".
        viewModelMap[mViewModel.javaClass] = mViewModel
        //其他ViewModel
        getViewModels().forEach { viewModelClass ->
            //判断是否有重复
            require(!viewModelMap.keys.contains(viewModelClass)) { "already have $viewModelClass" }
            // ViewModelProvider(this) scopes the instance to this activity. Every listed class
            // must extend BaseViewModel, because the observer loop casts each value to
            // BaseViewModel.
            viewModelMap[viewModelClass] = ViewModelProvider(this).get(viewModelClass)
        }
        //遍历处理
        viewModelMap.forEach { (_, viewModel) ->
            //监听状态的变化
            (viewModel as BaseViewModel).actionState.observe(this) { state ->
                when (state.actionStatus) {
                    // Only SHOWLOADING, DISMISSLOADING and SHOWERROR reach a hook; any other
                    // status is ignored.
                    BaseViewModel.ActionStatus.SHOWLOADING -> showLoading(state.callControl)
                    BaseViewModel.ActionStatus.DISMISSLOADING -> dismissLoading(
                        state.errorMessage,
                        state.errorCode,
                        state.callControl
                    )
                    BaseViewModel.ActionStatus.SHOWERROR -> showError(
                        state.errorMessage,
                        state.errorCode,
                        state.callControl
                    )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 重写包含几个ViewModel
     */
    open fun getViewModels(): ArrayList<Class<out ViewModel>> {
        return ArrayList()
    }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        // Lookup is by exact class, so only classes registered in createViewModel match; a
        // superclass or interface key finds nothing, and after onDestroy the map is empty.
        return viewModelMap[clazz] as T
    }

    private fun getViewModel(): VM {
        return ViewModelProvider(this).get(getViewModelClass())
    }

    open fun getViewModelClass(): Class<VM> {
        // By default this resolves the generic argument that extends BaseViewModel through
        // ReflectionTools; override it when a subclass's generics cannot be resolved that way.
        return ReflectionTools.getClassGeneric(
            javaClass,
            BaseViewModel::class.java
        ) as Class<VM>
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map is cleared after super.onDestroy, so getViewModel(clazz) returns nothing from
        // then on.
        viewModelMap.clear()
    }

    open fun showError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // Token errors stop here: no toast is shown and callError is not called.
        if (errorCode == ErrorStatus.TOKEN_ERROR || errorCode == ErrorStatus.TOKEN_EXPIERD) {

            onBaseBusListener?.onBaseBus(
                this@BaseActivity,
                "token_error"
            )

        } else {
            // canShowErrorToast returns false by default, so a toast appears only when a subclass
            // overrides it.
            if (canShowErrorToast(errorCode, callControl)) {
                ToastUtil.showToast(errorMsg)
            }
            callError(errorMsg, errorCode, callControl)
        }
    }

    /**
     * Runs on the main thread, so the dialog is built on the UI thread; it receives events only
     * while this instance is registered on the EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HttpErrorEvent) {
        // The event code is compared as the string "401", not against the int ErrorStatus codes
        // used by showError.
        if (event.code == "401") {
            onBaseBusListener?.onBaseBus(
                this@BaseActivity,
                "token_error"
            )
        } else {
            showErrorDialog(event.message)
        }
    }

    open fun canShowErrorToast(errorCode: Int, callControl: CallControl): Boolean {
        return false
    }

    open fun showLoading(callControl: CallControl) {}
    open fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {}
    open fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // A message equal to HTTP_ERROR_MSG gets no dialog; any other message does.
        if (ErrorStatus.HTTP_ERROR_MSG != errorMsg) {
            showErrorDialog(errorMsg)
        }
    }

    open fun callSuccess(result: Any?, callControl: CallControl) {}
    fun showLoading() {
        // These overloads pass an empty CallControl, and dismissLoading() passes SUCCESS_MSG with
        // SUCCESS, so subclasses handle it as a successful dismissal.
        showLoading(CallControl(""))
    }

    fun dismissLoading() {
        dismissLoading(ErrorStatus.SUCCESS_MSG, ErrorStatus.SUCCESS, CallControl(""))
    }

    /**
     * 错误弹框
     */
    private fun showErrorDialog(errorMsg: String) {
        // The dialog has no cancel button and ignores outside touches, so only the confirm button
        // closes it.
        CommonDialog.Builder(this)
            .setContent(errorMsg)
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(com.sytanix.common.resource.R.string.kown))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }
            }).create().show()
    }
}
