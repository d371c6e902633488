/*
 * Registers an account by username, password and auth code through the user object from UserProxy.
 * The region code comes from the domain of the user the proxy currently holds, and a null proxy is
 * reported through notifyUserUnavailable. Callbacks are dropped once onDestroy sets the destroy
 * flag.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity
import com.calverex.smart.login.skt.proxy.UserProxy

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Register APIs (username/password registration).
 */
class ThingDefaultRegisterApi : IThingRegisterApi {

    /**
     * Set by onDestroy and never reset; after that, both results and errors from
     * registerWithUserName are ignored.
     */
    private val destroy = AtomicBoolean(false)


    override fun onDestroy() {
        destroy.set(true)
    }

    override fun register(
        request: RegisterRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // Each step is null-safe, so the region code is null when there is no proxy, no current
        // user or no domain, and it is passed along as null.
        val regionCode = UserProxy.getInstance().userProxy()
            ?.user?.domain?.regionCode
        // The proxy is fetched a second time; if it is null, the request is not sent and the
        // callback is notified instead.
        UserProxy.getInstance().userProxy()?.let {
            it.registerWithUserName(
                request.account,
                regionCode,
                request.countryCode,
                request.authCode,
                request.password,
                object : IRegisterCallback {
                    override fun onError(code: String?, error: String?) {
                        if (!destroy.get()) {
                            callback?.let { LoginUtils.notifyFailure(code, error, it) }
                        }
                    }

                    // This callback receives a non-null User, which is passed straight to the
                    // caller.
                    override fun onSuccess(user: User) {
                        if (!destroy.get()) {
                            callback?.onSuccess(user)
                        }
                    }
                })
        } ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUserUnavailable(it) }
        }
    }
}
