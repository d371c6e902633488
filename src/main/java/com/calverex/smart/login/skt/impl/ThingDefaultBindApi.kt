/*
 * Binds or changes the email address or phone number on the signed-in account, and checks
 * notification info, passing each outcome to an optional ILoginSdkCallback. bind chooses its route
 * from the account string: anything ValidatorUtil does not accept as an email goes to the user
 * proxy's bindMobile, and the rest goes to BindRepository.bindEmail. reBind always goes through
 * the proxy's changeUserName. The destroy flag is checked by every proxy callback and set by
 * onDestroy, so proxy results that arrive after teardown are dropped rather than reported.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.data.BindRepository
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean

internal class ThingDefaultBindApi : IThingBindApi {
    /**
     * Set only by onDestroy and read from asynchronous result callbacks; once true it is never
     * reset in this class.
     */
    private val destroy = AtomicBoolean(false)

    /**
     * Built on first use, so an instance that only binds phones creates no BindRepository until
     * onDestroy touches it.
     */
    private val repo by lazy {
        BindRepository()
    }

    override fun bind(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        // Bind an email address or a phone number to the account
        val isPhone = !ValidatorUtil.isEmail(request.account)
        if (isPhone) {
            // Bind the phone number
            val userProxy = UserProxy.getInstance()?.userProxy()
            if (userProxy != null) {
                userProxy!!.bindMobile(request.countryCode, request.account, request.authCode, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        // Results that arrive after onDestroy are discarded so the caller is not
                        // notified after teardown.
                        if (destroy.get()) return
                        callback?.let {
                            LoginUtils.notifyFailure(code, error, it)
                        }
                    }

                    override fun onSuccess() {
                        if (destroy.get()) return
                        callback?.let {
                            LoginUtils.notifySuccessEmpty(it)
                        }
                    }

                })
            } else {
                callback?.let {
                    BleManagerCallbackHelper.notifyUserUnavailable(it)
                }
            }
        } else {
            // Email binding
            var sid = request.sid
            // A sid given in the request wins; only a null or empty one falls back to the current
            // user's sid, which is itself null when there is no proxy or user.
            if (sid.isNullOrEmpty()) {
                sid = UserProxy.getInstance()?.userProxy()?.user?.sid
            }
            // Email binding goes through the repository rather than the proxy, and its results map
            // to the same failure and empty-success helpers as the phone route.
            repo.bindEmail(request.countryCode, request.account, sid,
                request.authCode, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                       callback?.let {
                           LoginUtils.notifyFailure(code, error, it)
                       }
                    }

                    override fun onSuccess() {
                        callback?.let {
                            LoginUtils.notifySuccessEmpty(it)
                        }
                    }

                })
        }
    }

    override fun reBind(
        request: BindRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Change the bound phone number or email address
        var sid = request.sid
        // Same sid fallback as the email route of bind: the request value first, then the
        // signed-in user's sid.
        if (sid.isNullOrEmpty()) {
            sid = UserProxy.getInstance()?.userProxy()?.user?.sid
        }
        val userProxy = UserProxy.getInstance()?.userProxy()
        if (userProxy != null) {
            // The new account goes in together with the auth code and the resolved sid; the proxy
            // is looked up again here, separately from the sid lookup above.
            userProxy.changeUserName(
                request.countryCode,
                request.authCode,
                sid,
                request.account,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        if (destroy.get()) return
                        callback?.let {
                            LoginUtils.notifyFailure(code, error, it)
                        }
                    }

                    override fun onSuccess() {
                        if (destroy.get()) return
                        callback?.let {
                            LoginUtils.notifySuccessEmpty(it)
                        }
                    }

                })
        } else {
            callback?.let {
                BleManagerCallbackHelper.notifyUserUnavailable(it)
            }
        }
    }

    override fun checkNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        // Passes the caller's callback straight to the repository, so the destroy flag in this
        // class does not filter these results.
        repo.checkNotifyInfo(callback)
    }

    override fun onDestroy() {
        // Tears down repository work before raising the flag; if no repository exists yet, this
        // call creates it through the lazy delegate.
        repo.onDestroy()
        destroy.set(true)
    }


}
