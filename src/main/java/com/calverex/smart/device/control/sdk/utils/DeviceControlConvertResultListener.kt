/*
 * Adapts a network Business.ResultListener to an IDeviceControlCallback, passing a successful raw
 * result of type R through the converter so the caller receives T.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback

class DeviceControlConvertResultListener<R, T>(val callback: IDeviceControlCallback<T>, val converter:(R) -> T) :
    Business.ResultListener<R> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: R, apiName: String?) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: R, apiName: String?) {
        // A delivered response still fails the callback unless it reports isSuccess, and a null
        // response counts as failure.
        if (bizResponse?.isSuccess == true) {
            callback.onSuccess(converter(bizResult))
        } else {
            callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
