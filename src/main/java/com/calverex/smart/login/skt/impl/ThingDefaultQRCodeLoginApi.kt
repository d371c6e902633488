/*
 * Handles QR-code login: fetching a login token, reading the app name behind a scanned token,
 * authorizing a token for a home, and logging in with a token. Each operation gets the user object
 * from UserProxy and passes the request fields to it. The caller's callback is wrapped so results
 * are dropped once onDestroy has set the destroy flag, and notifyUserUnavailable is used when
 * UserProxy returns no user object. getQRCodeInfo and qrCodeAuth first look up a private-cloud
 * service in MicroContext. When one is registered they call the ForCube variants of the user
 * methods, and otherwise the plain ones; qrCodeLogin and getQRCodeToken have no such branch.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.api.IGetQRCodeTokenCallback
import com.calverex.smart.android.user.api.IGetQRDeviceInfoCallBack
import com.calverex.smart.android.user.api.IHACallback
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.QRDeviceInfoBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud

import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "ThingDefaultQRCodeLogin"

/**
 * QR-code login APIs.
 */
class ThingDefaultQRCodeLoginApi : IThingQRCodeLoginApi {
    /**
     * Shared by every callback adapter in this class; once true, results and errors from requests
     * still in flight are discarded without reaching the caller.
     */
    private val destroy = AtomicBoolean(false)

    /**
     * Obtain QR code login token.
     */
    override fun getQRCodeToken(
        request: QRCodeTokenRequestEntity,
        callback: ILoginSdkCallback<String>?
    ) {
        UserProxy.getInstance().userProxy()?.let {
            // Only the country code is sent; the token comes back as a string and may be null.
            it.getQRCodeToken(request.countryCode, object : IGetQRCodeTokenCallback {
                override fun onError(code: String?, error: String?) {
                    if (!destroy.get()) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }
                }

                override fun onSuccess(token: String?) {
                    if (!destroy.get()) {
                        // The token is forwarded as received, with no null or empty check.
                        callback?.onSuccess(token)
                    }
                }
            }
            )
        } ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }

    /**
     * Obtain QR code device app info including application name.
     *
     */
    override fun getQRCodeInfo(
        request: QRCodeInfoRequestEntity,
        callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?
    ) {
        // The lookup uses AbsPlugPrivateCloudService's class name as the key and is typed as
        // IPlugPrivateCloud. The service itself is never called; only whether it is present
        // decides which user method runs.
        val service =
            MicroContext.findServiceByInterface<IPlugPrivateCloud>(AbsPlugPrivateCloudService::class.java.name)
        // With no private-cloud service registered, the standard getQRDeviceAppInfo endpoint is
        // used.
        if (service == null) {
            UserProxy.getInstance().userProxy()?.let {
                it.getQRDeviceAppInfo(
                    request.countryCode,
                    request.token,
                    object : IGetQRDeviceInfoCallBack{
                        override fun onError(code: String?, error: String?) {
                            if (!destroy.get()) {
                                callback?.let { LoginUtils.notifyFailure(code, error, it) }
                            }
                        }

                        override fun onSuccess(infoBean: QRDeviceInfoBean?) {
                            if (!destroy.get()) {
                                // Only applicationName is copied into the response; a null
                                // infoBean still produces a response entity, with a null name.
                                callback?.onSuccess(
                                    QRCodeInfoResponseEntity(
                                        infoBean?.applicationName
                                    )
                                )
                            }
                        }
                    })
            } ?: run {
                callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
            }
        } else {
            // When the private-cloud service is present, the same country code and token go to the
            // ForCube variant, and the result is mapped the same way.
            UserProxy.getInstance().userProxy()?.let {
                it.getQRDeviceAppInfoForCube(
                    request.countryCode,
                    request.token,
                    object : IGetQRDeviceInfoCallBack{
                        override fun onError(code: String?, error: String?) {
                            if (!destroy.get()) {
                                callback?.let { LoginUtils.notifyFailure(code, error, it) }
                            }
                        }

                        override fun onSuccess(infoBean: QRDeviceInfoBean?) {
                            if (!destroy.get()) {
                                callback?.onSuccess(
                                    QRCodeInfoResponseEntity(
                                        infoBean?.applicationName
                                    )
                                )
                            }
                        }
                    })
            } ?: run {
                callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
            }
        }
    }

    /**
     * Only raises the flag; requests already sent are not cancelled, and their callbacks are
     * silently swallowed when they arrive.
     */
    override fun onDestroy() {
        destroy.set(true)
    }

    /**
     * QR code authorization.
     */
    override fun qrCodeAuth(
        request: QRCodeAuthRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Same presence check as getQRCodeInfo, choosing between QRHAcodeAuth and
        // QRHAcodeAuthForCube.
        val service =
            MicroContext.findServiceByInterface<IPlugPrivateCloud>(AbsPlugPrivateCloudService::class.java.name)
        if (service == null) {
            UserProxy.getInstance().userProxy()?.let {
                // Authorizes the scanned token for the given home, using the request's country
                // code, homeId and token.
                it.QRHAcodeAuth(
                    request.countryCode,
                    request.homeId,
                    request.token,
                    object : IHACallback {

                        override fun onError(code: String?, error: String?) {
                            if (!destroy.get()) {
                                callback?.let { LoginUtils.notifyFailure(code, error, it) }
                            }
                        }

                        override fun onSuccess(bizResult: Any?) {
                            if (!destroy.get()) {
                                // The untyped bizResult is passed through unchanged, so callers
                                // receive whatever the user object returns.
                                callback?.onSuccess(bizResult)
                            }
                        }
                    })
            } ?: run {
                callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
            }
        } else {
            UserProxy.getInstance().userProxy()?.let {
                // The ForCube variant is used here because a private-cloud service is registered;
                // its arguments and callback handling match the standard branch.
                it.QRHAcodeAuthForCube(
                    request.countryCode,
                    request.homeId,
                    request.token,
                    object : IHACallback{
                        override fun onError(code: String?, error: String?) {
                            if (!destroy.get()) {
                                callback?.let { LoginUtils.notifyFailure(code, error, it) }
                            }
                        }

                        override fun onSuccess(bizResult: Any?) {
                            if (!destroy.get()) {
                                callback?.onSuccess(bizResult)
                            }
                        }
                    })
            } ?: run {
                callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
            }
        }
    }

    /**
     * QR code login.
     */
    override fun qrCodeLogin(
        request: QRCodeLoginRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // Token login does not check for a private-cloud service and always calls QRCodeLogin.
        UserProxy.getInstance().userProxy()?.let {
            it.QRCodeLogin(
                request.countryCode,
                request.token,
                object : ILoginCallback {
                    override fun onError(code: String?, error: String?) {
                        if (!destroy.get()) {
                            callback?.let { LoginUtils.notifyFailure(code, error, it) }
                        }
                    }

                    override fun onSuccess(loginUser: User?) {
                        if (!destroy.get()) {
                            // The logged-in user is forwarded as received and may be null.
                            callback?.onSuccess(loginUser)
                        }
                    }
                }
            )
        } ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }
}
