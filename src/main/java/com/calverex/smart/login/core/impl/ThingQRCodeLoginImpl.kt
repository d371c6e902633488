/*
 * Forwards QR-code login calls (code info, token, auth, login and teardown) to an API object
 * obtained once from the registered login API service. If that service or its API is absent, every
 * request method instead reports unavailability to a non-null callback, and onDestroy does
 * nothing.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingQRCodeLogin
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

class ThingQRCodeLoginImpl: IThingQRCodeLogin {

    /**
     * The lookup runs once, at construction. A null result is never retried, so an instance
     * created before the service is registered stays unavailable for its whole life.
     */
    private val qrCodeApi: IThingQRCodeLoginApi? = run {
        val service = MicroContext.findServiceByInterface<ISktLoginApiService>(
            ISktLoginApiService::class.java.name
        )
        service?.newQRCodeLoginApi()
    }

    override fun getQRCodeInfo(
        request: QRCodeInfoRequestEntity,
        callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?
    ) {
        // When qrCodeApi is null, the call is skipped and a non-null callback is told through
        // notifyUnavailable; a null callback gets no signal at all. The other request methods
        // follow the same rule.
        qrCodeApi?.getQRCodeInfo(request, callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }

    override fun getQRCodeToken(
        request: QRCodeTokenRequestEntity,
        callback: ILoginSdkCallback<String>?
    ) {
        qrCodeApi?.getQRCodeToken(request, callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }

    override fun onDestroy() {
        // This passes teardown through to the API when there is one; without it, nothing is
        // released.
        qrCodeApi?.onDestroy()
    }

    override fun qrCodeAuth(
        request: QRCodeAuthRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        qrCodeApi?.qrCodeAuth(request, callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }

    override fun qrCodeLogin(
        request: QRCodeLoginRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        qrCodeApi?.qrCodeLogin(request, callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }
}
