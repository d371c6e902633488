/*
 * Forwards account operations (login, server-area switch login, logout, two forms of account
 * cancellation and teardown) to a login API created from ISktLoginApiService. The API is looked up
 * once at construction. When it is absent, each callback-taking call reports unavailability to the
 * callback instead. Both login paths wrap the caller's callback, so the returned user is passed to
 * TemperatureProxy.saveUnit before the caller sees success, while failures pass through unchanged.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.core.proxy.TemperatureProxy
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

class ThingLoginImpl : IThingLogin, IThingLoginApi {

    private val api = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)?.newLoginApi()
    override fun cancelAccount(callback: ILoginSdkCallback<Any>?) {
        api?.cancelAccount(callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun login(request: LoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        api?.login(request, object : ILoginSdkCallback<User> {
            override fun onFailure(e: ThingLoginSdkException) {
                callback?.onFailure(e)
            }

            // saveUnit runs even when the user is null or the caller passed no callback, and it
            // has returned by the time the caller's onSuccess is invoked.
            override fun onSuccess(success: User?) {
                TemperatureProxy.saveUnit(success)
                callback?.onSuccess(success)
            }
        }) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun logout(callback: ILoginSdkCallback<Any>?) {
        api?.logout(callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun switchServerAreaLogin(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>?) {
        api?.switchServerAreaLogin(request, object : ILoginSdkCallback<User> {
            override fun onFailure(e: ThingLoginSdkException) {
                callback?.onFailure(e)
            }

            // Same wrapping as login, so a server-area switch also records the unit from the
            // returned user.
            override fun onSuccess(success: User?) {
                TemperatureProxy.saveUnit(success)
                callback?.onSuccess(success)
            }
        }) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun cancelAccount(verifyCode: String?, account: String?, countryCode: String?, callback: ILoginSdkCallback<Any>?) {
        api?.cancelAccount(verifyCode, account, countryCode, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

}
