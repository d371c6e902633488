/*
 * Sends two room settings writes through the Business base class's asyncRequest. Each answers a
 * Boolean through the listener it is given. saveRoomSceneList binds scene rules to a room, and
 * saveUserConfig stores string key-value config for a room within a space.
 */
package com.calverex.smart.family.room.bussines

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class RoomSettingBusiness : Business() {

    /**
     * Both APIs are requested at version 1.0.
     */
    private val API_USER_ROOM_CONFIG_SAVE = "m.life.app.user.room.config.save"
    private val API_ROOM_SCENE_BIND = "m.scene.rule.room.bind"

    fun saveRoomSceneList(homeId : Long,roomId: Long,ruleIds: List<String>, callback: Business.ResultListener<Boolean>) {
        val apiParams = ApiParams(API_ROOM_SCENE_BIND, "1.0")
        // Ids go as one string: ["a","b"] becomes "a,b", and an empty list sends an empty string.
        val idsString = ruleIds.joinToString(",")
        apiParams.putPostData("ownerId", homeId)
        apiParams.putPostData("roomId", roomId)
        apiParams.putPostData("ruleIds", idsString)
        apiParams.putPostData("appVersion", "6.0.0")
        asyncRequest(
            apiParams,
            Boolean::class.java, callback
        )
    }

    fun saveUserConfig(spaceId : Long, roomId: Long, configData: Map<String, String>, callback: Business.ResultListener<Boolean>) {
        val apiParams = ApiParams(API_USER_ROOM_CONFIG_SAVE, "1.0")
        // Ids are sent as strings here, while saveRoomSceneList sends its ids as Longs.
        apiParams.putPostData("spaceId", spaceId.toString())
        apiParams.putPostData("configObjectId", roomId.toString())
        // The map goes as a one-element array holding a single object: {show="1"} becomes
        // [{"show":"1"}], and an empty map still sends [{}].
        val configDataList = JSONArray()
        val configDataMap = JSONObject()
        for ((key, value) in configData) {
            configDataMap[key] = value
        }
        configDataList.add(configDataMap)
        apiParams.putPostData("configData", configDataList)

        asyncRequest(apiParams, Boolean::class.java, callback)
    }
}
