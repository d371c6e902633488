/*
 * Forwards each verification-code request, with the caller's request entity and callback
 * unchanged, to an auth-code API created once from the ISktLoginApiService registered in
 * MicroContext. Every request method follows the same shape. If the API exists, it is called
 * directly. If it does not, a non-null callback is passed to
 * BleManagerCallbackHelper.notifyLoginSdkException, and a null callback makes the call a no-op. No
 * result is changed or cached here. onDestroy releases the API when one was obtained.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.login.skt.api.service.IThingLoginApiGroup

class ThingAuthCodeImpl : IThingAuthCode {

    /**
     * Null when no login service is registered or it returns no auth-code API; it never changes
     * after init, so a missing API stays missing.
     */
    private val api: IThingAuthCodeApi?

    init {
        val manager: IThingLoginApiGroup? = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)
        api = manager?.newAuthCodeApi()
    }

    override fun checkCodeWithUserName(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.checkCodeWithUserName(request, callback)
        } else {
            // Without an API, the callback goes to the shared helper rather than being dropped;
            // the same fallback repeats in every request method below.
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun checkInformationCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.checkInformationCode(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun onDestroy() {
        // Does nothing when no API was obtained.
        api?.onDestroy()
    }

    override fun sendBindAccountVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.sendBindAccountVerifyCode(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun sendInformationEmailCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.sendInformationEmailCode(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun sendTwiceLoginVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<TwiceLoginResponseEntity>?) {
        if (api != null) {
            // This call alone returns a TwiceLoginResponseEntity result to the caller; the other
            // request methods use Any.
            api.sendTwiceLoginVerifyCode(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun sendVasBindMobileVerifyCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.sendVasBindMobileVerifyCode(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun sendVerifyCodeWithUserName(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.sendVerifyCodeWithUserName(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

}
