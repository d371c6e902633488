/*
 * Forwards account-binding calls to a bind API taken at construction from the ISktLoginApiService
 * in MicroContext. bind and reBind wrap the caller's callback. An API failure is passed through
 * unchanged. An API success first refreshes user info through UserProxy.INSTANCE, then reports
 * success through LoginUtils.notifySuccessEmpty, which discards the API's own result.
 * checkNotifyInfo forwards directly. Every call falls back to
 * BleManagerCallbackHelper.notifyLoginSdkException when no API was obtained.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.login.skt.api.service.IThingLoginApiGroup
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser

class ThingBindImpl : IThingBind {

    /**
     * Null when the service lookup or newBindApi yields nothing; fixed after init.
     */
    private val api: IThingBindApi?

    init {
        val manager: IThingLoginApiGroup? = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)
        api = manager?.newBindApi()
    }

    override fun bind(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.bind(request, object : ILoginSdkCallback<Any> {
                override fun onFailure(tecException: ThingLoginSdkException) {
                    callback?.onFailure(tecException)
                }

                override fun onSuccess(result: Any?) {
                    val user: IThingUser? = UserProxy.INSTANCE
                    // The refresh outcome does not change what the caller sees, because onError
                    // and onSuccess both end in notifySuccessEmpty. If UserProxy.INSTANCE is null,
                    // updateUserInfo is not called and the caller's callback receives nothing.
                    user?.updateUserInfo(object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }

                        override fun onSuccess() {
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }
                    })
                }
            })
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun checkNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        if (api != null) {
            // Forwarded with the caller's callback unchanged; unlike bind, no user refresh
            // follows.
            api.checkNotifyInfo(callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun onDestroy() {
        // Nothing to release when no API was obtained.
        api?.onDestroy()
    }

    override fun reBind(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            // Success handling matches bind: user info is refreshed before success is reported,
            // whichever way the refresh ends, and failures pass straight through.
            api.reBind(request, object : ILoginSdkCallback<Any> {
                override fun onFailure(tecException: ThingLoginSdkException) {
                    callback?.onFailure(tecException)
                }

                override fun onSuccess(result: Any?) {
                    val user: IThingUser? = UserProxy.INSTANCE
                    user?.updateUserInfo(object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }

                        override fun onSuccess() {
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }
                    })
                }
            })
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

}
