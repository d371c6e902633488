package com.calverex.smart.device.net.usecase.api.usecase

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/** Opens a device's network settings, where the device supports them. */
interface INetSettingUsecase {
    fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
