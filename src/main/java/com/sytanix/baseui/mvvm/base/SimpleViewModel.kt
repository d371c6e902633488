/*
 * No-op BaseViewModel, used here as the popup's view-model type: checkResult returns false, both
 * call variants return null, and launch and successCall ignore their arguments, so a passed launch
 * block never runs.
 */
package com.sytanix.baseui.mvvm.base

import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.IBaseBean

class SimpleViewModel : BaseViewModel() {

    override fun checkResult(bean: IBaseBean<*>?): Boolean {

        return false
    }

    override fun launch(tag: String, launch: suspend () -> Unit) {
    }

    override suspend fun call(action: Action?): BaseBean<*>? {

        return null
    }

    override suspend fun loadingCall(action: Action?): BaseBean<*>? {
        return null
    }

    override fun <D> successCall(action: Action, success: (D) -> Unit) {
    }

}
