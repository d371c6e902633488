package com.calverex.group_usecase_api.core

/**
 * The kinds of group the use-case layer builds a model for.
 */
enum class GroupType {
    COMMON,
    STANDARD_WIFI,
    THREAD,
    BLE,
    BEACON,
    MESH,
    STANDARD_SIGMESH,
    REMOTE_CONTROL_ZIGBEE,
    REMOTE_CONTROL_MESH,
    REMOTE_CONTROL_MESH_WIRE
}
