package com.calverex.smart.scene.home.optimize.filter

import org.json.JSONObject

/**
 * Scene filter conditions
 */
data class SceneFilterCondition(
    /**
     * Selected room IDs
     */
    val checkedRoomIds: Set<String>,

    /**
     * Selected device id
     */
    val checkedDeviceIds: Set<String>
) {

    /**
     * The number of conditions
     */
    val conditionCount: Int
        get() = checkedDeviceIds.size + checkedRoomIds.size

    /**
     * Whether there is no condition
     */
    fun isEmpty(): Boolean {
        // Empty only when both sets are empty. isNotEmpty is always the opposite.
        return checkedRoomIds.isEmpty() && checkedDeviceIds.isEmpty()
    }

    /**
     * Whether there is a condition
     */
    fun isNotEmpty(): Boolean {
        return checkedRoomIds.isNotEmpty() || checkedDeviceIds.isNotEmpty()
    }

    /**
     * Each set is stored as its toString text, so the JSON holds strings, not arrays.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("checkedRoomIds", checkedRoomIds.toString())
            put("checkedDeviceIds", checkedDeviceIds.toString())
        }.toString()
    }
}
