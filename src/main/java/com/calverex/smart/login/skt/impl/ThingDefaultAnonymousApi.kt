/*
 * Carries out anonymous-user actions (register, bind to an account, logout, device count and a
 * user-type check) by calling the user proxy obtained from UserProxy. Each action first asks for
 * the proxy, and when none is available the callback is told the user is unavailable and no
 * request is made. Replies from the proxy reach the caller only while the destroy flag is false,
 * so after onDestroy every later reply is dropped without notice. The flag is never reset, so a
 * destroyed instance stays silent.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.api.IUserBusinessCallback
import com.calverex.smart.android.user.bean.DeviceCountResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.login.skt.utils.CommonUtils
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean

class ThingDefaultAnonymousApi : IThingAnonymousApi {

    /**
     * Set once by onDestroy and read in every result handler; being atomic, the change is seen by
     * handlers whichever thread runs them.
     */
    private val destroy = AtomicBoolean(false)

    companion object {
        // Compared with the current user's userType in isAnonymousLogin.
        const val TOURIST_USER = 8
    }
    /**
     * register to anonymous
     */
    override fun registerAnonymous(
        request: AnonymousRegisterRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // Country code and name are stored before the proxy check, so they are saved even when
        // registration cannot start.
        PreferencesUtil.set("Anonymous_CountryCode", request.countryCode)
        PreferencesUtil.set("Anonymous_CountryName", request.countryName)
        UserProxy.getInstance().userProxy()?.apply {
            touristRegisterAndLogin(request.countryCode, object : IRegisterCallback{
                override fun onError(code: String?, error: String?) {
                    if (!destroy.get()) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }
                }

                override fun onSuccess(user: User) {
                    if (!destroy.get()) {
                        callback?.onSuccess(user)
                    }
                }
            })
        }?: callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
    }

    /**
     * anonymous login to bind account
     */
    override fun experienceBind(
        request: AnonymousBindRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        UserProxy.getInstance().userProxy()?.apply {
            touristBindWithUserName(
                request.countryCode, request.account, request.authCode, request.password, object : IBooleanCallback{
                    override fun onError(code: String?, error: String?) {
                        if (!destroy.get()) {
                            callback?.let { LoginUtils.notifyFailure(code, error, it) }
                        }
                    }

                    override fun onSuccess() {
                        if (!destroy.get()) {
                            // If the proxy is no longer available at this point, no refresh is
                            // made and the callback is never called.
                            UserProxy.getInstance().userProxy()?.apply {
                                // After a successful bind the user info is refreshed, and the
                                // caller gets an empty success whether this refresh succeeds or
                                // fails.
                                updateUserInfo(object : IResultCallback{
                                    override fun onError(code: String?, error: String?) {
                                        if (!destroy.get()) {
                                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                                        }
                                    }

                                    override fun onSuccess() {
                                        if (!destroy.get()) {
                                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                                        }
                                    }

                                })
                            }
                        }
                    }
                }
            )
        }?: callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
    }

    /**
     * is anonymous login user
     */
    override fun isAnonymousLogin(): Boolean {
        // Returns false when there is no current user; otherwise true only if its userType equals
        // TOURIST_USER.
        return CommonUtils.user()?.run {
            TOURIST_USER == userType
        }?: false
    }

    /**
     * log out the anonymous user
     */
    override fun anonymousLogout(callback: ILoginSdkCallback<Any>?) {
        UserProxy.getInstance().userProxy()?.apply {
            touristLogOut(object : ILogoutCallback{
                override fun onError(code: String?, error: String?) {
                    if (!destroy.get()) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }
                }

                override fun onSuccess() {
                    if (!destroy.get()) {
                        callback?.let { LoginUtils.notifySuccessEmpty(it) }
                    }
                }

            })
        }?: callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
    }

    override fun getDeviceCount(callback: ILoginSdkCallback<Int>?) {
        UserProxy.getInstance().userProxy()?.apply {
            getDeviceCount(object : IUserBusinessCallback<DeviceCountResult>{
                override fun onError(code: String?, error: String?) {
                    if (!destroy.get()) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }
                }

                override fun onSuccess(success: DeviceCountResult?) {
                    if (!destroy.get()) {
                        // A null DeviceCountResult gives onSuccess(null) rather than a failure.
                        callback?.onSuccess(success?.count)
                    }
                }

            })
        }?: callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
    }

    /**
     * Only stops callbacks; requests already passed to the proxy keep running and their results
     * are discarded.
     */
    override fun onDestroy() {
        destroy.set(true)
    }
}
