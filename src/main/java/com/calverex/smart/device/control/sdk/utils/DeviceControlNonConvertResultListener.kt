/*
 * Adapts a Business.ResultListener to IDeviceControlNonCallback, dropping the result body and
 * reporting only success or an error code and message.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback

class DeviceControlNonConvertResultListener<R>(val callback: IDeviceControlNonCallback) :
    Business.ResultListener<R> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: R, apiName: String?) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: R, apiName: String?) {
        // Only a non-null response with isSuccess true reaches onSuccess; otherwise onFail gets
        // the code and message, which may be null.
        if (bizResponse?.isSuccess == true) {
            callback.onSuccess()
        } else {
            callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
