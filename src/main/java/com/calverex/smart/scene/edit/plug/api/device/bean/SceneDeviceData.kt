package com.calverex.smart.scene.edit.plug.api.device.bean

/** A device (or group, [isGroup]) of the device chooser, as a plug-in sees it. */
data class SceneDeviceData(val identifier: String, val isGroup: Boolean)
