/*
 * Declares the service contract for the one-tap mobile login SDK. It covers configuring debug
 * mode, timeout and the auth page theme, fetching the phone number or a login token, closing the
 * auth page and reading the network type. Results of the phone number and token calls come back
 * through CmccGetPhoneInfoListener and CmccGetTokenListener.
 */
package com.calverex.smart.cmccsso.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.cmccsso.bean.AuthThemeConfig
import com.calverex.smart.cmccsso.bean.NetworkTypeBean

/**
 * Every member is abstract, and getPhoneInfo and getToken return Unit, so their results reach the
 * caller only through the listener passed in.
 */
abstract class AbsCmccSsoService : MicroService() {
    //设置sdk调试模式
    abstract fun setDebugMode(isDebug: Boolean)

    //获取手机号
    abstract fun getPhoneInfo(
            appId: String,
            appKey: String,
            cmccLoginListener: CmccGetPhoneInfoListener
    )

    //退出授权页
    abstract fun quitAuthActivity()

    //拿token，app主动拉起无密登录
    abstract fun getToken(appId: String,
                          appKey: String,
                          cmccGetTokenListener: CmccGetTokenListener
    )

    //设置主题
    abstract fun setAuthThemeConfig(builder: AuthThemeConfig.Builder)

    //设置超时时间
    abstract fun setOverTime(overTime: Long)

    //获取当前网络状态
    abstract fun getNetworkType(context: Context): NetworkTypeBean
}
