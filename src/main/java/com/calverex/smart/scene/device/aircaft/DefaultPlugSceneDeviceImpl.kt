package com.calverex.smart.scene.device.aircaft

import com.calverex.smart.scene.edit.plug.api.device.IPlugSceneDeviceApi
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The device side of the scene plug-in API when no plug-in takes it: the chooser offers every
 * room and device it found.
 */
class DefaultPlugSceneDeviceImpl : IPlugSceneDeviceApi {
    override fun getDeviceChooseContainer(): PlugSceneResponse<*> = PlugSceneResponse<IDeviceChooseContainer>(
        object : IDeviceChooseContainer {
            override fun deviceConditionChooseOptions(list: List<SceneDeviceChoosePageData>) = list

            override fun deviceActionChooseOptions(list: List<SceneDeviceChoosePageData>) = list
        }
    )
}
