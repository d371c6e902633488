/*
 * Lets a Business.ResultListener receive highway connect-info responses by forwarding each
 * callback's arguments unchanged. Failures are logged first.
 */
package com.calverex.sdk.aistream.business

import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse

class ThingStreamRequestConnectInfoHighwayListener constructor(
    private val listener: Business.ResultListener<ThingStreamConnectInfo>,
) : HighwayBusiness.ResultListener<ThingStreamConnectInfo> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ThingStreamConnectInfo?,
        apiName: String?
    ) {
        // The tag literal matches ThingStreamRequest's TAG, so highway connect-info failures
        // appear in the same log stream as that object's messages.
        L.w("ai_stream_ThingStreamRequest", "requestConnectInfoByHighway failed: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
        listener.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ThingStreamConnectInfo?,
        apiName: String?
    ) {
        listener.onSuccess(bizResponse, bizResult, apiName)
    }

}
