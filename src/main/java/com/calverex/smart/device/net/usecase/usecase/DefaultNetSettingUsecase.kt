/*
 * Opens a device's network settings page if the device supports it. The navigation method first
 * checks support; if the check fails, it reports ERROR_NOT_SUPPORT and returns. Otherwise it
 * routes to DeviceNetInfo with the device id under devId and registers a listener that reports
 * route errors as ERROR_INVALID_URL. Support needs a known device bean with attribute bit 0x1000
 * set and an enabled open_device_network flag.
 */
package com.calverex.smart.device.net.usecase.usecase

import android.content.Context
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.net.usecase.R
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * @description 网络设置功能实现类
 */

class DefaultNetSettingUsecase: INetSettingUsecase {

    companion object {
        @JvmStatic
        val KEY_ID = "devId"
        @JvmStatic
        val KEY_OPEN_DEVICE_NETWORK = "open_device_network"
        @JvmStatic
        val ACTIVITY_DEVICE_NET_INFO = "DeviceNetInfo"
    }

    override fun gotoDeviceNetworkSettingControllerWithDevId(
        context: Context,
        devId: String,
        callBack: RouteCallBack
    ) {
        if (!isSupportDeviceNetworkSetting(devId)) {
            callBack.onFail(RouteCallBack.ERROR_NOT_SUPPORT, "The current device does not support setting up a network")
            return
        }
        var builder = UrlRouter.makeBuilder(context, ACTIVITY_DEVICE_NET_INFO).putString(
            KEY_ID, devId)
        UrlRouter.execute(builder)
        // Report routing failures back to the caller
        UrlRouter.registerRouteEventListener { errorCode, _ ->
            callBack.onFail(RouteCallBack.ERROR_INVALID_URL, "invalid url: $ACTIVITY_DEVICE_NET_INFO[errorCode=]$errorCode")
        }
    }

    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        val deviceBean: DeviceBean? = ThingOSDevice.getDeviceBean(devId)
        return when {
            deviceBean == null -> false
            (deviceBean.getDevAttribute() and 0x1000L) == 0L -> false
            // Bit 0x1000 is known to be set here, so the result rests on PackConfig's flag, with
            // the app's boolean resource passed as the default.
            !(((deviceBean.getDevAttribute() and 0x1000L) != 0L) && PackConfig.getBoolean(
                KEY_OPEN_DEVICE_NETWORK, MicroContext.getApplication().resources.getBoolean(R.bool.open_device_network)
            )) -> false
            else -> true
        }
    }
}
