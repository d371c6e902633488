/*
 * Registered under its service name, this class passes both calls straight to one
 * DefaultNetSettingUsecase that it creates with the service. It adds no checks of its own, so
 * every result, and every RouteCallBack failure, comes from that use case.
 */
package com.calverex.smart.device.net.usecase

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.usecase.DefaultNetSettingUsecase
import com.calverex.smart.thingmodule_annotation.ThingService

/** The registered network setting service: hands each call to [DefaultNetSettingUsecase]. */
@ThingService("com.calverex.smart.device.net.AbsNetSettingService")
class NetSettingService : AbsNetSettingService() {
    private val usecase = DefaultNetSettingUsecase()

    override fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack) =
        usecase.gotoDeviceNetworkSettingControllerWithDevId(context, devId, callBack)

    override fun isSupportDeviceNetworkSetting(devId: String) = usecase.isSupportDeviceNetworkSetting(devId)
}
