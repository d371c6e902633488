/*
 * Room type converters that store scene lists and sets as JSON text columns through fastjson and
 * rebuild them when rows are read. Room pairs each from* method, which serialises, with the to*
 * method of the same type, which parses. Only the condition list parser catches failures, logging
 * them and returning null; the other parsers let exceptions reach the caller.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.TypeConverter
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.log.LogDetail

class Converters {

    @TypeConverter
    fun fromPreConditionList(data: List<PreConditionEntity>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun toPreConditionList(preConditionJson: String?): List<PreConditionEntity>? {
        return JSON.parseArray(preConditionJson, PreConditionEntity::class.java)
    }

    @TypeConverter
    fun fromConditionList(data: List<ConditionEntity>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun toConditionList(conditionJson: String?): List<ConditionEntity>? {
        // A column that cannot be parsed reads back as null conditions, so the whole row still
        // loads.
        return try {
            JSON.parseArray(conditionJson, ConditionEntity::class.java)
        } catch (e: Exception) {
            L.e("Converters", "fromConditionList error, e.msg: ${e.message}, e: $e")
            return null
        }
    }

    @TypeConverter
    fun fromActionList(data: List<ActionEntity>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun toActionList(actionJson: String?): List<ActionEntity>? {
        return JSON.parseArray(actionJson, ActionEntity::class.java)
    }

    @TypeConverter
    fun fromLogDetailList(data: List<LogDetail>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun toLogDetailList(detailJson: String?): List<LogDetail>? {
        return JSON.parseArray(detailJson, LogDetail::class.java)
    }

    @TypeConverter
    fun fromRoomIdsList(rooms: List<String>?): String? {
        // A null room list is stored as an empty JSON array, so reading it back gives an empty
        // list rather than null.
        return JSON.toJSONString(rooms ?: arrayListOf<String>())
    }

    @TypeConverter
    fun toRoomIdsList(data: String?): List<String>? {
        return JSON.parseArray(data, String::class.java)
    }

    @TypeConverter
    fun fromSet(deviceIds: Set<String>?): String? {
        // As with room ids, a null set is written as an empty array.
        return JSON.toJSONString(deviceIds ?: setOf<String>())
    }

    @TypeConverter
    fun toSet(data: String?): Set<String>? {
        // Parses the text as a list and then copies it into a HashSet, so duplicate ids collapse
        // and order is not kept. A null parse result stays null.
        return JSON.parseArray(data, String::class.java)?.toHashSet()
    }
}
