/*
 * Network helper for the phone customer service cell. It asynchronously requests the phone list
 * API at version 1.0, delivering PhoneCustomerServiceCellData to the listener, and reads the
 * "gamecode" pack config value.
 */
package com.calverex.smart.personal.center.plug.cell

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.thingpackconfig.PackConfig

internal class PhoneCustomerBusiness : Business() {
    fun getPhoneList(listener: Business.ResultListener<PhoneCustomerServiceCellData>) {
        asyncRequest(
            ApiParams("m.ipc.customer.phone.list", "1.0", true),
            PhoneCustomerServiceCellData::class.java, listener
        )
    }

    fun getGameCode(): String {
        // Falls back to an empty string when no value is configured.
        val code = PackConfig.getString("gamecode", "")
        L.i("Business", "getGameCode  code=$code")
        return code
    }
}
