package com.sytanix.aliyun.onkeylogin

import android.app.Activity

import com.sytanix.common.autoservice.IOneKeyLoginService

/**
 * Holds no state of its own. Every instance forwards to the shared OneKeyLoginHelper singleton.
 */
class OneKeyLoginServiceImpl : IOneKeyLoginService {
    override suspend fun oneKeyLogin(
        activity: Activity,
        listener: IOneKeyLoginService.TokenResultListener,
    ) = OneKeyLoginHelper.oneKeyLogin(activity, listener)

    override var onLoginResultListener: IOneKeyLoginService.OnLoginResultListener?
        get() = OneKeyLoginHelper.onLoginResultListener
        set(value) {

        }
}
