package com.calverex.smart.scene.edit.plug.api.device.bean

/** A room of the device chooser, as a plug-in sees it. */
data class SceneRoomData(val spaceId: Long, val title: String)
