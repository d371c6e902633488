package com.calverex.smart.scene.edit.plug.api.device.protocol

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData

/** A device choose container that also filters by the scene's business type. */
interface IDeviceChooseV1Container : IDeviceChooseContainer {
    fun deviceConditionChooseOptions(list: List<SceneDeviceChoosePageData>, bizType: Int): List<SceneDeviceChoosePageData?>?

    fun deviceActionChooseOptions(list: List<SceneDeviceChoosePageData>, bizType: Int): List<SceneDeviceChoosePageData?>?
}
