package com.calverex.smart.personal.core.business

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business

class ParentCertificationBusiness : Business() {
     /**
      * Calls m.life.user.parent.authorization.info. The callback is passed both to
      * createCallbackParams and to asyncRequest, which reports the response parsed as
      * ParentAuthorizeInfo, or null.
      */
     fun checkChildCertification(callback: ResultListener<ParentAuthorizeInfo?>) {
        val apiParams = BleManagerCallbackHelper.createCallbackParams(
            "callback", "m.life.user.parent.authorization.info",
            "1.0", true, callback
        )
        asyncRequest(apiParams, ParentAuthorizeInfo::class.java, callback)
    }
}
