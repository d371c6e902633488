package com.calverex.smart.scene.edit.plug.api.device

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene device pages a plug-in may open its own way: each answers whether it handled the
 * call (consumed), so the default router runs otherwise.
 */
interface IPlugSceneDeviceRouter {
    fun finishDeviceChoose(): PlugSceneResponse<Boolean>

    fun launchDeviceActionDetailActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean>

    fun launchDeviceChooseActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean>

    fun launchDeviceConditionDetailActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean>
}
