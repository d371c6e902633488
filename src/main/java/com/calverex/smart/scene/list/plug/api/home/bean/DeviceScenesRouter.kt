package com.calverex.smart.scene.list.plug.api.home.bean

/**
 * @description: 设备场景入口
 */
data class DeviceScenesRouter(
    val deviceId: String?,
    val groupId: String?
)
