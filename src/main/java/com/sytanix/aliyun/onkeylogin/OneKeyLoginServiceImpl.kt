/*
 * Implements IOneKeyLoginService by forwarding to OneKeyLoginHelper. oneKeyLogin delegates
 * directly, and the getter returns the helper's listener that closes the auth page.
 */
package com.sytanix.aliyun.onkeylogin

import android.app.Activity

import com.sytanix.common.autoservice.IOneKeyLoginService

class OneKeyLoginServiceImpl : IOneKeyLoginService {
    override suspend fun oneKeyLogin(
        activity: Activity,
        listener: IOneKeyLoginService.TokenResultListener,
    ) = OneKeyLoginHelper.oneKeyLogin(activity, listener)

    override fun getOnLoginResultListener(): IOneKeyLoginService.OnLoginResultListener? =
        OneKeyLoginHelper.onLoginResultListener
    override fun setOnLoginResultListener(listener: IOneKeyLoginService.OnLoginResultListener) {

    }
}
