/*
 * Binds or re-binds an account from a BindRequestEntity and queries notify information, with
 * results delivered through optional callbacks.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity

/**
 * IThingBindApi
 *
 */
interface IThingBindApi : IThingClearable {
    fun reBind(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?)
    fun bind(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?)
    /**
     * Takes no request and returns a NotifyInfoResponseEntity, unlike bind and reBind.
     */
    fun checkNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?)
}
