/*
 * Adapts a network Business.ResultListener to an IThingResultCallback, so network results reach
 * the model's callback. Both paths ignore apiName and forward the response unchanged.
 */
package com.calverex.smart.activator.panel.search.sub.search

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

import java.util.ArrayList

internal class DevicePidSupportResultListener(private val callback: IThingResultCallback<ArrayList<DeviceSupportBean>?>) :
    Business.ResultListener<ArrayList<DeviceSupportBean>?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<DeviceSupportBean>?,
        apiName: String?,
    ) {
        // A null bizResponse still reaches onError, with a null code and message.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<DeviceSupportBean>?,
        apiName: String?,
    ) {
        // Only the result list is forwarded, and it may be null.
        callback.onSuccess(bizResult)
    }
}
