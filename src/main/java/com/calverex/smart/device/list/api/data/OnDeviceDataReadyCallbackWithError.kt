package com.calverex.smart.device.list.api.data

/**
 * A data-ready callback that is also told when loading the device data fails.
 */
interface OnDeviceDataReadyCallbackWithError : OnDeviceDataReadyCallback {

    fun onError(errorCode: String?, errorMsg: String?)
}
