/*
 * Declares suspending calls that load scene and device execution logs and their details, and one
 * call that checks for new scene logs. Every call returns a nullable value, and device logs also
 * come wrapped in Result.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.Result

/**
 * Suppresses deprecation warnings within this interface, which still declares a deprecated member.
 */
@Suppress("DEPRECATION")
interface LogRepository {

    /**
     * Overloads the six-parameter getSceneLogInfoAll below by adding a logType string. Both take a
     * time range, a page size, and nullable lastId and lastRecordTime.
     */
    suspend fun getSceneLogInfoAll(
        relationId: Long? = null,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType: String
    ): ExecuteLogList?

    suspend fun hasNewSceneLog(): Boolean?

    /**
     * Obsolete api, doesn't include local logs.
     *
     */
    @Deprecated(
        message = "Obsolete api, doesn't include local logs.",
        replaceWith = ReplaceWith(
            expression = "getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)"
        )
    )
    /**
     * Its ReplaceWith turns a call into the six-parameter getSceneLogInfoAll with the same
     * arguments, and an IDE can apply that change for the caller.
     */
    suspend fun getExecuteLogAll(
        relationId: Long? = null,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList?

    suspend fun getSceneLogInfoAll(
        relationId: Long? = null,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList?

    /**
     * Get the details of the scene execution log.
     *
     * @param actionId The actionId of execution log.
     * @param eventId The eventId of execution log.
     */
    suspend fun getExecuteLogDetail(actionId: String, eventId: String): List<LogDetail>?

    suspend fun getExecuteLogDetail(actionId: String): List<LogDetail>?

    suspend fun getExecuteLogDetailList(
        relationId: Long? = null,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail>?

    suspend fun getDeviceLogAll(
        relationId: Long? = null,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): Result<ExecuteLogList>?
}
