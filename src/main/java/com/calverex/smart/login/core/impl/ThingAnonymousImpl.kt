/*
 * Adapts anonymous-account operations to a login API obtained once at construction from the
 * ISktLoginApiService registered in MicroContext, and to the pack configuration for the
 * anonymous-support flag. Most calls forward to that API. When the lookup yields no API, each
 * callback-taking call passes the callback to BleManagerCallbackHelper.notifyLoginSdkException
 * instead, and isAnonymousLogin reports false. experienceBind wraps the caller's callback so the
 * cached user can be updated before success is reported. The support flag is read through
 * PackConfig, with a string resource as the default, and its changes can be observed unless a
 * boolean resource turns off dynamic OEM config updates.
 */
package com.calverex.smart.login.core.impl

import android.app.Application
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.tangram.api.ValueChangeEvent
import com.calverex.smart.android.tangram.api.ValueChanged
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.login.skt.api.service.IThingLoginApiGroup
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

class ThingAnonymousImpl : IThingAnonymous {

    /**
     * Null when the service lookup or newAnonymousApi yields nothing, and fixed for the object's
     * lifetime; each method that uses it checks it first.
     */
    private val api: IThingAnonymousApi?
    private val application: Application

    init {
        val manager: IThingLoginApiGroup? = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)
        api = manager?.newAnonymousApi()
        // Kept only for the resource lookups in isSupportAnonymous and
        // registerSupportAnonymousChange.
        application = ThingSdk.getApplication()
    }

    override fun anonymousLogout(callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.anonymousLogout(callback)
        } else {
            // With no API and a null callback, the call does nothing at all.
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun experienceBind(request: AnonymousBindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (api != null) {
            api.experienceBind(request, object : ILoginSdkCallback<Any> {
                override fun onFailure(tecException: ThingLoginSdkException) {
                    callback?.onFailure(tecException)
                }

                override fun onSuccess(result: Any?) {
                    val user = UserProxy.INSTANCE?.getUser()
                    if (user != null && !ValidatorUtil.isEmail(request.account)) {
                        user.phoneCode = request.countryCode
                        UserProxy.INSTANCE?.saveUser(user)
                    }
                    callback?.onSuccess(result)
                }
            })
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun getDeviceCount(callback: ILoginSdkCallback<Int>?) {
        if (api != null) {
            api.getDeviceCount(callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    /**
     * True only when an API exists and reports anonymous login; a missing API gives false.
     */
    override fun isAnonymousLogin(): Boolean = api?.isAnonymousLogin() == true

    override fun isSupportAnonymous(): String {
        // A PackConfig value under support_anonymous_v2 takes priority, and the bundled string
        // resource is the fallback.
        return PackConfig.getString("support_anonymous_v2", application.resources.getString(R.string.support_anonymous_v2))
    }

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun registerAnonymous(request: AnonymousRegisterRequestEntity, callback: ILoginSdkCallback<User>?) {
        if (api != null) {
            api.registerAnonymous(request, callback)
        } else {
            callback?.let { BleManagerCallbackHelper.notifyLoginSdkException(it) }
        }
    }

    override fun registerSupportAnonymousChange(onChanged: IValueChangeCallback<String>) {
        // No subscription is made when close_oem_config_dynamic_update is true, or when PackConfig
        // returns no service.
        if (!application.resources.getBoolean(com.calverex.smart.thingpackconfig.R.bool.close_oem_config_dynamic_update)) {
            PackConfig.getService()?.path("oem:config")?.value(
                "support_anonymous_v2",
                application.resources.getString(R.string.support_anonymous_v2),
                object : ValueChanged<String>() {
                    override fun onChanged(event: ValueChangeEvent<String>?) {
                        event?.also {
                            // Null events are ignored, and a null old or new value is reported as
                            // "0", so oldValue null with newValue "1" arrives as ("0", "1").
                            onChanged.onChanged(
                                event.oldValue ?: "0",
                                event.newValue ?: "0"
                            )
                        }
                    }
                }
            )
        }
    }
}
