/*
 * Extends IThingCmccLoginApi with CMCC login operations: a support check, network type lookup,
 * auth theme setup from an AuthThemeConfig.Builder, token retrieval through a
 * CmccGetTokenListener, a timeout setter and closing the auth activity.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.cmccsso.api.CmccGetTokenListener
import com.calverex.smart.cmccsso.bean.AuthThemeConfig
import com.calverex.smart.cmccsso.bean.NetworkTypeBean
import com.calverex.smart.login.skt.api.IThingCmccLoginApi

interface IThingCmccLogin : IThingCmccLoginApi {
    fun isSupportCmccLogin(): Boolean
    fun getNetworkType(): NetworkTypeBean?
    fun quitAuthActivity()
    fun setAuthThemeConfig(builder: AuthThemeConfig.Builder)
    fun getToken(cmccGetTokenListener: CmccGetTokenListener)
    fun setOverTime(overTime: Long)
}
