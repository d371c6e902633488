/*
 * Base view model that runs requests as coroutines on viewModelScope and reports their progress to
 * the UI through actionState. The callback methods (successLoadingCall, successCall, call,
 * loadingCall) start a coroutine, await the suspend loadingCall, and pass the result to success or
 * error. Every request ends in suspendCall, which reads the action's callControl to decide whether
 * to post loading, wait, and dismiss states. On failure it routes the error through
 * ExceptionHandle before posting SHOWERROR. The suspend variants firstLoadingCall,
 * centerLoadingCall and lastLoadingCall set the loading flags so that a chain of requests shares
 * one loading indicator.
 */
package com.sytanix.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.IBaseBean
import com.sytanix.baselib.net.exception.ApiException
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.Beep
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.bean.CommonResult
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.baseui.mvvm.ActionState
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.common.net.ExceptionHandle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CommonViewModel : BaseViewModel() {

    /**
     * Uses the runtime subclass name, so log lines name the concrete view model, not this base
     * class.
     */
    protected val TAG = "BaseViewModel_${javaClass.simpleName}"

    /**
     *启动一个协程
     * @param tag 这个协程的标识
     */
    override fun launch(tag: String, launch: suspend () -> Unit) {
        viewModelScope.launch {
            // The elapsed time is logged only when the block returns normally; if it throws,
            // nothing is logged.
            val start = System.currentTimeMillis()
            launch()
            LogTools.debug("launch time $tag:${System.currentTimeMillis() - start}")
        }
    }

    /**
     * Lets callers start their own coroutines that are cancelled together with this view model.
     */
    val scope get() = viewModelScope

    /** Runs [tryBlock] on the view model's scope, as launch does. */
    fun launch(tryBlock: suspend () -> Unit) = launch(launch = tryBlock)

    /**
     * 加载中展示，成功回调回来
     */
    fun <D> successLoadingCall(action: Action, success: (D) -> Unit) {
        // A null error callback means failures are reported only through the actionState updates
        // posted in suspendCall.
        loadingCall(action, success, null)
    }

    /**
     * 取消加载中展示，成功回调回来
     */
    override fun <D> successCall(action: Action, success: (D) -> Unit) {
        call(action, success, null)
    }


    /**
     * 发起一个接口请求
     * @param [action] 接口请求控制类都在这里配置
     * @param [success] 成功的回调
     * @param [error] 失败的回调
     */
    fun <D> loadingCall(
        action: Action,
        success: (D) -> Unit,
        error: ((Int, String) -> Unit)?
    ) {
        // Rejects non-BaseSend actions at the call site, before any coroutine starts.
        action as? BaseSend ?: throw IllegalArgumentException("Action must BaseSend type!")
        launch {
            // Only SendCommandBean.Send actions beep and vibrate, and they do so before the
            // request is sent.
            if (action is SendCommandBean.Send) {
                Beep(AppContext.getInstance().context).playAndVibrate()
            }
            // With one argument this calls the suspend overload, so the callbacks below run after
            // the request finishes.
            val bean = loadingCall(action)
            if (checkResult(bean)) {
                // The cast to D is unchecked, so the caller's D must match the type of the result
                // actually returned.
                success(bean!!.result as D)
            } else {
                if (error != null) {
                    ((action) as BaseSend).isShowErrorToast(false)
                    // On failure, suspendCall still returns the response bean, so its code and
                    // message reach the error callback; a null bean or code becomes UNKNOWN_ERROR.
                    error(bean?.code ?: ErrorStatus.UNKNOWN_ERROR, bean?.message ?: "")
                }
            }
        }
    }


    /**
     * 发起一个接口请求
     * @param [action] 接口请求控制类都在这里配置
     * @param [success] 成功的回调
     * @param [error] 失败的回调
     */
    fun <D> call(action: Action, success: (D) -> Unit, error: ((Int, String) -> Unit)?) {
        // Actions that are not BaseSend are silently ignored here, unlike loadingCall, which
        // throws.
        if (action is BaseSend) {
            action.cancelLoading()
            loadingCall(action, success, error)
        }
    }

    override suspend fun loadingCall(action: Action?): BaseBean<*>? {
        // A null action returns null at once, and no request or loading state is posted.
        return suspendSyncCall(action ?: return null)
    }

    /**
     * 取消加载中展示后发起请求
     */
    override suspend fun call(action: Action?): BaseBean<*>? {
        if (action is BaseSend) {
            // cancelLoading() returns the action, so it can be passed straight on; non-BaseSend
            // actions yield null.
            return suspendSyncCall(action.cancelLoading())
        }
        return null
    }


    /**
     * 加载中展示，成功后不关闭加载中
     */
    suspend fun firstLoadingCall(action: Action): BaseBean<*>? {
        if (action is BaseSend) {
            // Shows loading but keeps it open after success, so a following request in a chain can
            // reuse the indicator.
            return suspendSyncCall(action.isSuccessDismissLoading(false))
        }
        return null
    }

    /**
     * 不展示加载中，成功后不关闭加载中
     */
    suspend fun centerLoadingCall(action: Action): BaseBean<*>? {
        if (action is BaseSend) {
            // Neither shows nor dismisses loading on success, for a middle step between
            // firstLoadingCall and lastLoadingCall.
            return suspendSyncCall(action.isSuccessDismissLoading(false).isShowLoading(false))
        }
        return null
    }

    /**
     * 不展示加载中，成功后关闭加载中
     */
    suspend fun lastLoadingCall(action: Action): BaseBean<*>? {
        if (action is BaseSend) {
            // Shows no new indicator but dismisses the one left open once this last request
            // succeeds.
            return suspendSyncCall(action.isShowLoading(false))
        }
        return null
    }

    override fun checkResult(bean: IBaseBean<*>?): Boolean {
        return ActionManager.checkResult(bean)
    }

    private suspend fun <T : BaseBean<*>> suspendSyncCall(action: Action): T? {
        // The type T is only inferred from the caller; ActionManager.suspendCall does the actual
        // sending.
        val result = suspendCall(action) { ActionManager.suspendCall<T>(action) }
        return result
    }

    private suspend fun <T : BaseBean<*>> suspendCall(
        action: Action,
        block: suspend () -> CommonResult<T>
    ): T? {
        // Read once, so every state posted below carries the same callControl instance.
        val callControl = action.callControl
        try {
            LogTools.debug(TAG, "delayMills:${callControl.delayMills}")
            // Posted before the delay, so the indicator is visible for the whole wait. For
            // example, with delayMills 500 it shows 500 ms before the request is sent.
            if (callControl.isShowLoading) {
                actionState.value = ActionState().apply {
                    this.actionStatus = ActionStatus.SHOWLOADING
                    this.callControl = callControl
                }
            }
            if (callControl.delayMills > 0) delay(callControl.delayMills)
            val result = block()
            LogTools.debug(TAG, "bean:$result")
            // The check runs on the inner bean, not on the CommonResult wrapper.
            if (checkResult(result.result as IBaseBean<*>?)) {
                if (callControl.isSuccessDismissLoading) {
                    actionState.value = ActionState().apply {
                        this.actionStatus = ActionStatus.DISMISSLOADING
                        this.callControl = callControl
                    }
                }
                return result.result!!
            } else {
                // ExceptionHandle stores errorCode and errorMsg, which the states below read right
                // away, so this call must come first.
                ExceptionHandle.handleException(
                    ApiException(
                        result.message ?: "Unknown error",
                        result.code ?: ErrorStatus.UNKNOWN_ERROR
                    )
                )
                actionState.value = ActionState().apply {
                    this.actionStatus = ActionStatus.SHOWERROR
                    this.errorCode = ExceptionHandle.errorCode
                    this.errorMessage = ExceptionHandle.errorMsg
                    this.callControl = callControl
                }
                if (callControl.isErrorDismissLoading) {
                    actionState.value = ActionState().apply {
                        this.actionStatus = ActionStatus.DISMISSLOADING
                        this.errorCode = ExceptionHandle.errorCode
                        this.errorMessage = ExceptionHandle.errorMsg
                        this.callControl = callControl
                    }
                }
                // On failure the inner bean may still be non-null, so callers must use checkResult
                // rather than a null check to tell success from failure.
                return result.result
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as an error.
            if (e is CancellationException) throw e
            ExceptionHandle.handleException(e)
            actionState.value = ActionState().apply {
                this.actionStatus = ActionStatus.SHOWERROR
                this.errorCode = ExceptionHandle.errorCode
                this.errorMessage = ExceptionHandle.errorMsg
                this.callControl = callControl
            }
            if (callControl.isErrorDismissLoading) {
                actionState.value = ActionState().apply {
                    this.actionStatus = ActionStatus.DISMISSLOADING
                    this.errorCode = ExceptionHandle.errorCode
                    this.errorMessage = ExceptionHandle.errorMsg
                    this.callControl = callControl
                }
            }
        }
        // Reached only after an exception has been handled.
        return null
    }


}
