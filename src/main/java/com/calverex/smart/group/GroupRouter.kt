/*
 * Holds the string keys for routing to group screens and their extras. There are add and edit
 * pairs for BLE, mesh, Wi-Fi standard, general and SIG mesh groups, plus single keys for the group
 * activity, Zigbee pairing and two mesh group modes.
 */
package com.calverex.smart.group

object GroupRouter {

    const val ACTIVITY_GROUP = "group"

    const val BLE_GROUP_ADD = "bleGroupAdd"
    const val BLE_GROUP_EDIT = "bleGroupEdit"

    const val MESH_GROUP_ADD = "meshGroupAdd"
    const val MESH_GROUP_EDIT = "meshGroupEdit"

    const val ADD_WIFI_STANDARD_GROUP = "add_wifi_standard_group"

    const val EDIT_WIFI_STANDARD_GROUP = "edit_wifi_standard_group"

    const val ADD_GENERAL_GROUP = "add_general_group"

    const val EDIT_GENERAL_GROUP = "edit_general_group"

    const val SIG_MESH_STANDARD_GROUP_ADD = "add_sigmesh_standard"

    const val SIG_MESH_STANDARD_GROUP_EDIT = "edit_sigmesh_standard"

    const val EXTRA_ZIGBEE_GROUP = "zigbee_pair"

    const val PRESENTER_MESH_GROUP = "presentMeshGroup"
    const val MESH_LOCAL_GROUP = "meshLocalGroup"
}
