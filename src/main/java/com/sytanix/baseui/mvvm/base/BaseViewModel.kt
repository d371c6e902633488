/*
 * Abstract view-model base that holds an ActionState LiveData and declares what subclasses must
 * supply: result checking, coroutine launching, plain and loading calls, and a typed success
 * callback. The ActionStatus enum lists the three states an ActionState can report.
 */
package com.sytanix.baseui.mvvm.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.IBaseBean
import com.sytanix.baseui.mvvm.ActionState

abstract class BaseViewModel : ViewModel() {

    var actionState = MutableLiveData<ActionState>()

    enum class ActionStatus {
        SHOWLOADING, DISMISSLOADING, SHOWERROR
    }

    /**
     * 校验结果
     */
    abstract fun checkResult(bean: IBaseBean<*>?): Boolean
    /**
     * 执行异步任务
     */
    abstract fun launch(tag: String = javaClass.name, launch: suspend () -> Unit)
    /**
     * 正常调用
     */
    abstract suspend fun call(action: Action?): BaseBean<*>?
    /**
     * 带有loading界面调用
     */
    abstract suspend fun loadingCall(action: Action?): BaseBean<*>?
    /**
     * 业务请求正常、成功返回值
     */
    abstract fun <D> successCall(action: Action, success: (D) -> Unit)
}
