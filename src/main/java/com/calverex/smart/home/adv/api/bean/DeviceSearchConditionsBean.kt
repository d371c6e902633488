/*
 * Holds a device search filter made of room, category and mode ids plus no-room and shared flags,
 * and reports whether any condition is set, how many there are, and a JSON summary of them.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable
import org.json.JSONObject

data class DeviceSearchConditionsBean(
    // 不在房间
    var noRoomFilter : Boolean,
    // 在某个房间
    val roomIds: List<String>,
    // 子列表
    val categoryIds: Map<String, List<String>>,
    // 模式
    val modeIds : List<String>,
    // 共享
    var fromShareFilter : Boolean = false
): Serializable {

    fun isEmpty(): Boolean {
        return roomIds.isEmpty()
                && categoryIds.isEmpty()
                && modeIds.isEmpty()
                && !noRoomFilter
                && !fromShareFilter
    }

    /**
     * Exact negation of isEmpty by De Morgan's law.
     */
    fun isNotEmpty(): Boolean {
        return !roomIds.isEmpty()
                || !categoryIds.isEmpty()
                || !modeIds.isEmpty()
                || noRoomFilter
                || fromShareFilter
    }

    /**
     * Adds one per room id, one per category key, one per mode id and one per set flag; e.g. two
     * rooms, one category key holding three ids and noRoomFilter true gives 2+1+0+1 = 4.
     */
    fun getConditionCount(): Int {
        var count = 0
        count += roomIds.size
        count += categoryIds.size
        count += modeIds.size
        if (noRoomFilter) {
            count++
        }
        if (fromShareFilter) {
            count++
        }
        return count
    }

    override fun toString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("roomIds", roomIds.toString())
        // Only the category keys are written, so the id lists under each key are left out of the
        // summary.
        jsonObj.put("categoryIds", categoryIds.keys.toString())
        jsonObj.put("modeIds", modeIds.toString())
        jsonObj.put("noRoomFilter", noRoomFilter)
        jsonObj.put("fromShareFilter", fromShareFilter)
        return jsonObj.toString()
    }
}
