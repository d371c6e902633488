package com.calverex.smart.scene.edit.plug.api.device.protocol

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData

/**
 * Filters the rooms and devices the chooser offers for a condition or an action; null leaves the
 * chooser as it is.
 */
interface IDeviceChooseContainer {
    fun deviceConditionChooseOptions(list: List<SceneDeviceChoosePageData>): List<SceneDeviceChoosePageData?>?

    fun deviceActionChooseOptions(list: List<SceneDeviceChoosePageData>): List<SceneDeviceChoosePageData?>?
}
