/*
 * Operations for an anonymous account: checking whether the current login is anonymous, logging
 * out, registering, counting devices and binding through an experience request.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity

/**
 * IThingAnonymousApi
 *
 */
interface IThingAnonymousApi : IThingClearable {
    /**
     * Answers synchronously, while every other member here reports through a callback.
     */
    fun isAnonymousLogin(): Boolean
    fun anonymousLogout(callback: ILoginSdkCallback<Any>?)
    fun registerAnonymous(request: AnonymousRegisterRequestEntity, callback: ILoginSdkCallback<User>?)
    /**
     * The device count arrives as an Int through the callback, not as a return value.
     */
    fun getDeviceCount(callback: ILoginSdkCallback<Int>?)
    fun experienceBind(request: AnonymousBindRequestEntity, callback: ILoginSdkCallback<Any>?)
}
