/*
 * Fetches the common service configuration through an API object that is looked up once from the
 * registered login API service. If that API is absent, a non-null callback is told it is
 * unavailable.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.skt.api.IThingUrlApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

class ThingUrlImpl: IThingUrlApi {

    /**
     * The lookup runs once per instance, so a missing service makes this instance permanently
     * unavailable.
     */
    private val api: IThingUrlApi? = run {
        val service = MicroContext.findServiceByInterface<ISktLoginApiService>(
            ISktLoginApiService::class.java.name
        )
        service?.newUrlApi()
    }

    override fun getCommonServices(callback: ILoginSdkCallback<CommonConfigBean>?) {
        // With no api, a null callback gets no signal at all.
        api?.getCommonServices(callback) ?: run {
            callback?.let { BleManagerCallbackHelper.notifyUnavailable(it) }
        }
    }

    override fun onDestroy() {
        api?.onDestroy()
    }
}
