/*
 * Checks whether CMCC login is supported, reported as a Boolean, and performs that login, which
 * returns the User through the callback.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.CmccLoginRequestEntity

/**
 * IThingCmccLoginApi
 *
 */
interface IThingCmccLoginApi : IThingClearable {
    fun checkSupportCmccLogin(callback: ILoginSdkCallback<Boolean>?)
    fun cmccLogin(request: CmccLoginRequestEntity, callback: ILoginSdkCallback<User>?)
}
