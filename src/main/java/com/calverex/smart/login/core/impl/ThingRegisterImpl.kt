/*
 * Passes user registration to an API object that is looked up once from the registered login API
 * service. If no API is available, a non-null callback is told it is unavailable.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingRegister
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

class ThingRegisterImpl: IThingRegister {

    /**
     * The lookup happens once, at construction, and a null result stays null for this instance.
     */
    private val api: IThingRegisterApi? = run {
        val service = MicroContext.findServiceByInterface<ISktLoginApiService>(
            ISktLoginApiService::class.java.name
        )
        service?.newRegisterApi()
    }

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun register(
        request: RegisterRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // A null api skips the request, and only a non-null callback hears about it.
        api?.register(request, callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }
}
