/*
 * Defines one row of thing_ai_history, with one nullable field per column, so every column may
 * hold NULL. Room builds rows through the primary constructor. createSendMessageObj prepares a row
 * for a message the user sent, marked with source 1 and with no id, so the database assigns one on
 * insert.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "thing_ai_history")
class ThingAIHistory(
    /**
     * 自增ID
     */
    @ColumnInfo(name = "primary_id") @PrimaryKey(autoGenerate = true) var primaryId: Long? = null,

    @ColumnInfo var code: String? = null,

    @ColumnInfo var message: String? = null,

    // 会话ID
    @ColumnInfo(name = "request_id") var requestId: String? = null,

    // 用户id
    @ColumnInfo(name = "user_id") var userId: String? = null,

    // 家庭id
    @ColumnInfo(name = "home_id") var homeId: Long? = null,

    // 消息来源，用户发送的消息为 1
    @ColumnInfo var source: Int? = null,

    // 原始消息内容
    @ColumnInfo var data: String? = null,

    @ColumnInfo(name = "create_time") var createTime: Long? = null,
    @ColumnInfo var updateTime: Long? = null,
    @ColumnInfo var type: String? = null,
    @ColumnInfo var channel: String? = null,
    @ColumnInfo var options: String? = null,
    @ColumnInfo var session: String? = null
) {
    @Ignore
    constructor() : this(null)

    companion object {
        // code, message, requestId, userId and homeId must be non-null here, while the rest may be
        // null. primaryId is left null so the autoGenerate key is filled in when the row is
        // inserted.
        fun createSendMessageObj(
                code: String,
                message: String,
                requestId: String,
                userId: String,
                homeId: Long,
                data: String?,
                createTime: Long?,
                updateTime: Long?,
                type: String?,
                channel: String?,
                options: String?,
                session: String?
        ): ThingAIHistory {
            return ThingAIHistory(
                    primaryId = null,
                    code = code,
                    message = message,
                    requestId = requestId,
                    userId = userId,
                    homeId = homeId,
                    source = 1,
                    data = data,
                    createTime = createTime,
                    updateTime = updateTime,
                    type = type,
                    channel = channel,
                    options = options,
                    session = session
            )
        }
    }

    /**
     * Written out by hand because this is not a data class. It prints data and message in full, so
     * log lines grow with the message size.
     */
    override fun toString(): String {
        return "ThingAIHistory(primaryId=$primaryId, code=$code, message=$message, requestId=$requestId, userId=$userId, homeId=$homeId, source=$source, data=$data, createTime=$createTime, updateTime=$updateTime, type=$type, channel=$channel, options=$options, session=$session)"
    }
}
