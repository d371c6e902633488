package com.calverex.smart.device.list.api.ui

/** A device list that reports to one data-apply listener. */
interface ListenersHolder {
    fun setDataApplyListener(listener: IDeviceDataApplyListener)
}
