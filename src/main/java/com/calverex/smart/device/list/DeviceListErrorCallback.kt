/*
 * Handles device data errors for a DeviceListProvider, and onDeviceReady does nothing. On error it
 * moves to the UI thread, refreshes the provider in its container, and hides the pager when the
 * room adapter has no items.
 */
package com.calverex.smart.device.list

import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DeviceListErrorCallback(private val provider: DeviceListProvider) :
    OnDeviceDataReadyCallbackWithError {

    override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        ThreadEnv.ui().execute {
            // The end-error report is sent only when an error code is present; a null code still
            // refreshes the provider and updates visibility.
            errorCode?.apply {
                serviceOf<AbsPageCountService>()?.processEndError("device-list")
            }
            provider.miContainer?.refreshProvider(provider)
            // 列表为空时隐藏内容视图
            provider.changeViewVisibility(provider.roomAdapter.itemCount == 0)
            when (errorCode) {
                "1203431" -> {
                }
                "1203430" -> {
                }
            }
        }
    }
}
