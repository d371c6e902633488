/*
 * Holds the string keys used to route to group screens: network groups, standard and general Wi-Fi
 * group creation and editing, local and wired-local mesh groups, Bluetooth groups, SigMesh
 * standard groups, and a zigbee pairing extra. Routes match on these exact strings, so changing a
 * value changes which target a caller reaches.
 */
package com.calverex.group_usecase_api

/**
 * @Description 群组领域、群组路由、群组UI 入口
 */
object GroupRouterTarget {
    /**
     * 路由 target -> 网络群组
     */
    const val ACTIVITY_GROUP = "group"

    /**
     * 标准群组新建
     */
    const val ADD_WIFI_STANDARD_GROUP = "add_wifi_standard_group"

    /**
     * 通用群组新建
     */
    const val ADD_GENERAL_GROUP = "add_general_group"

    /**
     * 标准群组编辑
     */
    const val EDIT_WIFI_STANDARD_GROUP = "edit_wifi_standard_group"

    /**
     * 通用群组编辑
     */
    const val EDIT_GENERAL_GROUP = "edit_general_group"

    /**
     * 本地群组路由 target
     */
    const val MESH_LOCAL_GROUP = "meshLocalGroup"

    /**
     * 本地有线群组路由 target
     */
    const val MESH_WIRE_LOCAL_GROUP = "meshWireLocalGroup"

    /**
     * 本地群组新建
     */
    const val MESH_GROUP_ADD = "meshGroupAdd"

    /**
     * 本地群组编辑
     */
    const val MESH_GROUP_EDIT = "meshGroupEdit"

    /**
     * 蓝牙群组新建
     */
    const val BLE_GROUP_ADD = "bleGroupAdd"

    /**
     * 蓝牙群组编辑
     */
    const val BLE_GROUP_EDIT = "bleGroupEdit"

    /**
     * SigMesh 标准群组新建
     */
    const val SIG_MESH_STANDARD_GROUP_ADD = "add_sigmesh_standard"

    /**
     * SigMesh 标准群组编辑
     */
    const val SIG_MESH_STANDARD_GROUP_EDIT = "edit_sigmesh_standard"

    /**
     * Unlike its neighbours this target has no description; its value follows the camelCase style
     * of the mesh targets.
     */
    const val PRESENT_MESH_GROUP = "presentMeshGroup"

    /**
     * zigbee配对提示
     */
    const val EXTRA_ZIGBEE_GROUP = "zigbee_pair"

}
