/*
 * Asks the server for a home's service status and passes the parsed CheckServiceStatusResult to
 * the listener.
 */
package com.calverex.smart.family.business

import app.device.TextAndConfigUtils
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.CheckServiceStatusResult

class RemoveFamilyBusiness : Business() {
    fun checkServiceStatus(homeId: String, listener: ResultListener<CheckServiceStatusResult?>) {
        val apiParams =
            TextAndConfigUtils.createPostParams(
                "m.ecm.cvas.service.status.check",
                "1.0",
                "type",
                "home"
            )
        // The same homeId is sent twice, under key and under homeId, alongside the type/home pair
        // set when the parameters were created.
        apiParams.putPostData("key", homeId)
        apiParams.putPostData("homeId", homeId)
        asyncRequest(
            apiParams,
            CheckServiceStatusResult::class.java,
            listener
        )
    }
}
