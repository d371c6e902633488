/*
 * Asynchronously requests the client configuration API at version 1.0 and delivers the result,
 * parsed as OffLineWarnText, to the given listener.
 */
package com.calverex.smart.device.cynerio.data

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText
import javax.inject.Inject

class OfflineBusiness @Inject constructor() : Business() {

    fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>) {
        asyncRequest(
            BleManagerCallbackHelper.createApiParams("thing.m.client.conf.get", "1.0", true),
            OffLineWarnText::class.java,
            listener
        )
    }
}
