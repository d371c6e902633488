/*
 * Provides the account operations: password login, logout, account cancellation with or without a
 * verification code, and login after switching server region. Login and region switch go through a
 * lazily created LoginRepository, and onDestroy also shuts that repository down. The other calls
 * go to the user object from UserProxy. Each of those wraps the caller's callback so that results
 * are dropped once onDestroy has set the shared destroy flag, and reports through
 * BleManagerCallbackHelper.notifyUserUnavailable when UserProxy yields no user object. A
 * successful region switch tears down the previous user's local state before it installs the new
 * user and returns it.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.data.LoginRepository
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Login APIs (password login, logout, account cancellation, region switch).
 */
class ThingDefaultLoginApi : IThingLoginApi {

    /**
     * Built on first use by login, switchServerAreaLogin or onDestroy, so calling onDestroy on an
     * unused instance still creates a repository only to destroy it.
     */
    private val loginRepository: LoginRepository by lazy { LoginRepository() }
    /**
     * Set once by onDestroy and never cleared, so an instance stops delivering proxy results for
     * good after it is destroyed.
     */
    private val destroy = AtomicBoolean(false)

    companion object {
        // Preference key for terms consent; every successful region switch resets it to false.
        private val KEY_USER_AGREE_TERMS = "user_agree_terms"
    }

    /**
     * IResultCallback carries no payload, so success reaches the caller through notifySuccessEmpty
     * instead of an onSuccess value.
     */
    override fun cancelAccount(callback: ILoginSdkCallback<Any>?) {
        UserProxy.getInstance().userProxy()?.let {
            it.cancelAccount(object : IResultCallback {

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
        } ?: run {
            // Reached when userProxy() returns null; no request is sent, but a non-null callback
            // still receives an answer.
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }

    override fun login(
        request: LoginRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // The caller's callback goes straight to the repository without a destroy check here, and
        // a missing MFA code is passed as an empty string rather than null.
        loginRepository.loginWithPassword(
            request.countryCode,
            request.username,
            request.password,
            callback,
            request.mfaCode ?: "",
        )

    }

    override fun logout(callback: ILoginSdkCallback<Any>?) {
        UserProxy.getInstance().userProxy()?.let {
            it.logout(object : ILogoutCallback {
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
        } ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }

    /**
     * Shuts down the repository before raising the flag, which silences the proxy adapters in this
     * class.
     */
    override fun onDestroy() {
        loginRepository.onDestroy()
        destroy.set(true)
    }

    override fun switchServerAreaLogin(
        request: SwitchServerAreaRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // Failures are only logged and forwarded, while success runs the local teardown steps
        // below in order before the caller hears about it.
        loginRepository.SwitchServerAreaLogin(request, object : ILoginSdkCallback<User> {

            override fun onFailure(e: ThingLoginSdkException) {
                L.e("ThingDefaultLoginApi", "SwitchServerAreaLogin onFailure,e:${e.message}")
                callback?.onFailure(e)
            }

            override fun onSuccess(user: User?) {
                L.i("ThingDefaultLoginApi", "SwitchServerAreaLogin onSuccess,user:$user")
                // Clears the terms consent and the stored speech websocket URL, so that state from
                // the old region is not carried into the new one.
                PreferencesUtil.set(KEY_USER_AGREE_TERMS, false)
                PreferencesUtil.set("key_speech_websocket_url", "")
                val fingerService: FingerService? =
                    MicroContext.findServiceByInterface<FingerService>(FingerService::class.java.name)
                fingerService?.let { service ->
                    service.fingerPlugin.lastLoginAccount
                    // The proxy still holds the old account here because removeUser runs further
                    // down, so the saved encrypted name belongs to the user being replaced.
                    val userProxy = UserProxy.getInstance().userProxy()
                    val logoutUser = userProxy?.user
                    if (service.fingerPlugin.isSupportFinger && logoutUser != null) {
                        service.fingerPlugin.saveEncryptUserName(logoutUser)
                    }
                }
                val userProxy: IUser? = UserProxy.getInstance().userProxy()
                (userProxy?.user)?.apply {
                    // Facebook logout runs only when an instance exists and either the old user
                    // has regFrom 5 or a Facebook key is configured; for example, regFrom 5 with
                    // no key still logs out.
                    val logout = SocialLoginPluginManager.getFacebookLoginInstance()
                    if (logout != null &&
                        (this.regFrom == 5 || !FacebookLoginKeyUtils.fbKeyIsEmpty())
                    ) {
                        logout.logout()
                    }
                }
                val userLogout: IUser? = UserProxy.getInstance().userProxy()
                // Removes the old user before the listeners and onLogout run, and before
                // loginSuccess installs the new user.
                userLogout?.removeUser()
                val successListeners =
                    PluginManager.service(
                        IThingUserPlugin::class.java
                    ).logoutSuccessListeners
                // Each logout listener registered on the user plugin is told a logout happened,
                // even though this is a region switch and not a user-requested logout.
                for (logoutSuccessListener in successListeners) {
                    logoutSuccessListener.logoutSuccess()
                }
                val service: AbsLoginEventService = MicroContext.getServiceManager().findServiceByInterface<AbsLoginEventService?>(
                    AbsLoginEventService::class.java.name
                ) as AbsLoginEventService
                // The login event service receives the application context from ThingSdk.
                service.onLogout(ThingSdk.getApplication())
                PreferencesUtil.set(KEY_USER_AGREE_TERMS, false)
                // The new user is installed only after all old-account cleanup, and the callback
                // is invoked after that.
                UserProxy.getInstance().userProxy()?.loginSuccess(user)

                callback?.onSuccess(user)
            }
        })
    }

    /**
     * Same flow as the no-argument cancelAccount, but the verification code, account and country
     * code go to the user object as well.
     */
    override fun cancelAccount(
        verifyCode: String?,
        account: String?,
        countryCode: String?,
        callback: ILoginSdkCallback<Any>?,
    ) {
        UserProxy.getInstance().userProxy()?.let {
            it.cancelAccount(verifyCode, account, countryCode, object : IResultCallback {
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
        } ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }
}
