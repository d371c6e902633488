/*
 * Turns the scene service's callback-based log queries into suspend functions and keeps a local
 * copy of execution-log details in the scene database. Each remote call suspends until its
 * callback fires, then resumes with the callback's value or with an exception built from the error
 * message. Remote lookups take the relation id from RelationUtil rather than from the caller.
 * Detail lists are fetched remotely, written over the matching local rows, and then read back from
 * the database, so callers get the stored form.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.RelationUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton that uses the scene service for remote calls and the scene database for cached log
 * details; it keeps no other state of its own.
 */
@Singleton
class DefaultLogRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val logDb: SceneDataBase,
) : LogRepository {

    @Deprecated(
        "Obsolete api",
        ReplaceWith(
            "getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime,logType)"
        )
    )
    /**
     * Keeps the older signature working by forwarding to the seven-argument overload with logType
     * fixed to "1".
     */
    override suspend fun getSceneLogInfoAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList? {
        return getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime, "1")
    }

    override suspend fun getSceneLogInfoAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType:String
    ): ExecuteLogList? {
        // The relationId argument is not passed on; the current id from RelationUtil is used, so
        // calls with different relationId values query the same relation.
        return getSceneLogInfoAllInternal(RelationUtil.getRelationId(), startTime, endTime, size, lastId, lastRecordTime, logType)
    }

    /**
     * Suspends until the service callback fires. onError resumes with an Exception that carries
     * only errorMessage, so errorCode is dropped. A null success result becomes Exception("No
     * Result"), which is how the non-null return type is kept.
     */
    private suspend fun getSceneLogInfoAllInternal(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType:String
    ): ExecuteLogList = suspendCancellableCoroutine {c ->
        sceneService.logService().getSceneLogInfoAll(
            relationId,
            startTime,
            endTime,
            size,
            lastId,
            lastRecordTime,
            logType,
            object : IResultCallback<ExecuteLogList> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    c.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: ExecuteLogList?) {
                    result?.let {
                        c.resume(it)
                    }?: c.resumeWithException(Exception("No Result"))
                }

            })
        // Cancellation is only logged here; nothing in this code stops the service request once it
        // has been sent.
        c.invokeOnCancellation {
            L.e(TAG, "${c.context} getSceneLogInfoAllInternal cancelling, throwable: $it")
        }
    }

    /**
     * The return type is nullable, but the internal call either yields a plain Boolean or throws,
     * so this code never returns null.
     */
    override suspend fun hasNewSceneLog(): Boolean? {
        val gid = RelationUtil.getRelationId()
        val hasNewSceneLog =  hasNewSceneLogInternal(gid)
        L.d(TAG, "hasNewSceneLog, gid: $gid -> $hasNewSceneLog")
        return hasNewSceneLog
    }

    private suspend fun hasNewSceneLogInternal(gid: Long): Boolean = suspendCancellableCoroutine {c ->
        sceneService.logService().hasNewlyGeneratedSceneLog(
            gid,
            object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    c.resumeWithException(Exception(errorMessage))
                }

                // The result is a non-null Boolean, so it is resumed directly, without the null
                // check that the list queries need.
                override fun onSuccess(result: Boolean) {
                    L.i(TAG, "${c.context} Thread: ${Thread.currentThread()} hasNewSceneLogInternal, gid: $gid -> hasNewSceneLog: $result")
                    c.resume(result)
                }

            })
        c.invokeOnCancellation {
            L.e(TAG, "${c.context} hasNewSceneLogInternal cancelling, throwable: $it")
        }
    }

    /**
     * A successful result is wrapped in Result.Success, but failures are not turned into a Result
     * value. They are thrown from the suspension, so callers still need to catch exceptions.
     */
    override suspend fun getDeviceLogAll(
        relationId: Long?,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): com.calverex.smart.scene.model.result.Result<ExecuteLogList>? {
        // Don't use relationId at the moment
        return suspendCancellableCoroutine {c ->
            sceneService.logService().getDeviceLogAll(
                RelationUtil.getRelationId(),
                deviceId,
                startTime,
                endTime,
                size,
                lastId,
                lastRecordTime,
                object : IResultCallback<ExecuteLogList> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        c.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: ExecuteLogList?) {
                        result?.let {
                            c.resume(com.calverex.smart.scene.model.result.Result.Success(it))
                        }?: c.resumeWithException(Exception("No Result"))
                    }

                })
            c.invokeOnCancellation {
                L.e(TAG, "${c.context} getDeviceLogAll cancelling, throwable: $it")
            }
        }
    }

    @Deprecated(
        "Obsolete api, doesn't include local logs.",
        ReplaceWith(
            "getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)"
        )
    )
    /**
     * Follows the same suspend-and-resume pattern as getSceneLogInfoAllInternal, but calls the
     * service's getExecuteLogAll and sends no logType.
     */
    override suspend fun getExecuteLogAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
    ): ExecuteLogList? {
        return suspendCancellableCoroutine {c ->
            sceneService.logService().getExecuteLogAll(
                RelationUtil.getRelationId(),
                startTime,
                endTime,
                size,
                lastId,
                lastRecordTime,
                object : IResultCallback<ExecuteLogList> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        c.resumeWithException(Exception(errorMessage))
                    }

                    override fun onSuccess(result: ExecuteLogList?) {
                        result?.let {
                            c.resume(it)
                        }?: c.resumeWithException(Exception("No Result"))
                    }

                })
            c.invokeOnCancellation {
                L.e(TAG, "${c.context} getExecuteLogAll cancelling, throwable: $it")
            }
        }
    }

    /**
     * Reads only the local database. A missing log gives an empty list, so the nullable return is
     * never null here.
     */
    override suspend fun getExecuteLogDetail(
        actionId: String
    ): List<LogDetail>? {
        val log = logDb.logFstDao().searchLogById(actionId)
        return log?.detail ?: emptyList()
    }

    /**
     * Same lookup as the single-key overload, but the row must match both actionId and eventId.
     */
    override suspend fun getExecuteLogDetail(
        actionId: String,
        eventId: String
    ): List<LogDetail>? {
        val log = logDb.logFstDao().searchLogByIdAndEventId(actionId, eventId)
        return log?.detail ?: emptyList()
    }

    /**
     * The remote fetch runs first, so if it throws, the local rows are left as they were. Rows for
     * (rid, eventId) are deleted before the inserts so details from an earlier fetch don't mix
     * with new ones. For example, three cached rows and two fetched rows leave exactly two. The
     * returned list is what searchAllById reads back, not the remote list itself.
     */
    override suspend fun getExecuteLogDetailList(
        relationId: Long?,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> {
        val rid = RelationUtil.getRelationId()
        val remoteLogDetailList = getRemoteExecuteLogDetailList(
            rid,
            eventId,
            startTime,
            endTime,
            returnType
        )
        with(logDb.logFstDao()) {
            deleteById(rid, eventId)
            remoteLogDetailList.forEach {
                insert(it.mapToEntity(rid, eventId))
            }
            // Stored entities are mapped back through mapToLog, and a null query result becomes an
            // empty list.
            return searchAllById(rid, eventId)?.map {
                it.mapToLog()
            } ?: emptyList()
        }
    }

    /**
     * Uses suspendCoroutine, so unlike the other wrappers it has no cancellation hook and waits
     * for the callback. A null success result becomes an empty list rather than an error.
     */
    private suspend fun getRemoteExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> {
        return suspendCoroutine { c ->
            sceneService.logService()
                .getExecuteLogDetail(
                    relationId,
                    eventId,
                    startTime,
                    endTime,
                    returnType,
                    object : IResultCallback<List<ExecuteLogDetail>> {
                        // The error is handed to LoginUtils.resumeWithFailure together with the
                        // message and the continuation, instead of the direct resumeWithException
                        // the other wrappers use.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(
                                errorMessage,
                                c
                            )
                        }

                        override fun onSuccess(result: List<ExecuteLogDetail>?) {
                            c.resume(result ?: emptyList())
                        }
                    })
        }
    }

    companion object {
        /**
         * Log tag used by every L call in this class.
         */
        const val TAG = "LogRepository"
    }
}
