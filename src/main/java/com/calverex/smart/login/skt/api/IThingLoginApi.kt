/*
 * Logs in, logs in after a server area switch, logs out and cancels the account. Both login
 * methods deliver a User through the optional callback.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity

/**
 * IThingLoginApi
 *
 */
interface IThingLoginApi : IThingClearable {

    fun login(request: LoginRequestEntity, callback: ILoginSdkCallback<User>?)
    fun switchServerAreaLogin(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>?)
    fun logout(callback: ILoginSdkCallback<Any>?)
    fun cancelAccount(callback: ILoginSdkCallback<Any>?)
    /**
     * Overload of cancelAccount that also passes a verification code, an account and a country
     * code, each of which may be null.
     */
    fun cancelAccount(verifyCode: String?, account: String?, countryCode: String?, callback: ILoginSdkCallback<Any>?)
}
