/*
 * Fetches the third-party service config for one home and one service type. It posts both values
 * to m.ecm.cvas.service.config.get version 4.0 and parses the response into a ServiceBean for a
 * listener that may itself be null.
 */
package com.calverex.smart.personal.core.business

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.core.bean.ServiceBean

class ServiceBusiness : Business() {
     fun getThirdPartyInfo(
        homeId: Long,
        type: Int,
        listener: ResultListener<ServiceBean?>?
    ) {
        val thingApiParams: ThingApiParams =
            BleManagerCallbackHelper.createApiParams(
                "m.ecm.cvas.service.config.get",
                "4.0", true
            )
        // type and homeId are both required by the signature, and each is sent as its own post
        // field.
        thingApiParams.putPostData("type", type)
        thingApiParams.putPostData("homeId", homeId)
        asyncRequest(
            thingApiParams,
            ServiceBean::class.java,
            listener
        )
    }
}
