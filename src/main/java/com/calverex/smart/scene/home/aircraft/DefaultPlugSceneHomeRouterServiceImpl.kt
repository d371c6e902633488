package com.calverex.smart.scene.home.aircraft

import android.content.Context
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse

/** The scene home's routes when no plug-in takes them: a device's scenes open in their own screen. */
class DefaultPlugSceneHomeRouterServiceImpl : IPlugSceneHomeRouter {
    override fun launchDeviceScenesActivity(context: Context, router: DeviceScenesRouter): PlugSceneResponse<*> {
        DeviceScenesActivity.launchDeviceScenes(context, router.deviceId, router.groupId)
        return PlugSceneResponse<Any>(true)
    }
}
