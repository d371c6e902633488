package com.calverex.smart.scene.edit.plug.api.device.bean

/** One room of the device chooser with the devices it offers. */
data class SceneDeviceChoosePageData(val sceneRoomData: SceneRoomData, val sceneDeviceData: List<SceneDeviceData?>?)
