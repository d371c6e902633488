/*
 * Implements SceneRepository by forwarding most scene reads and refreshes to
 * ScenePedestalRepository and by turning ISceneService callback calls into suspend functions with
 * suspendCoroutine. Write operations first call the remote service through a private suspend
 * wrapper. They touch the local SceneDataBase, through DBUtil or the FTS DAO, only after that call
 * yields true. Deletes and room changes return cold Flows that emit one Result, so each new
 * collection repeats the remote request. Each ISceneService call that takes a relation id receives
 * RelationUtil.getRelationId() instead of the relationId argument. The class also holds tab state:
 * a conflated channel that is signalled whenever sceneListIsEmpty is reassigned.
 */
package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.login.core.impl.resumeWithFailure
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
    private val scenePedestalRepository: ScenePedestalRepository<NormalScene>
) : SceneRepository {

    override suspend fun getSceneAll(relationId: Long?): List<NormalScene> {
        return scenePedestalRepository.getSceneAll(relationId)
    }

    /**
     * Returns the pedestal repository's Flow unchanged, with no mapping or caching added here.
     */
    override fun getSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>> {
        return scenePedestalRepository.getSimpleSceneAll(relationId)
    }

    override suspend fun refreshSimpleSceneAll(relationId: Long?) {
        scenePedestalRepository.refreshSimpleSceneAll(relationId)
    }

    /**
     * This getter and the single-scene getters below forward to the pedestal repository and apply
     * !!, so a null result from it surfaces here as a NullPointerException rather than a nullable
     * return.
     */
    override suspend fun getSceneDetail(
        relationId: Long?,
        sceneId: String,
        isForce: Boolean
    ): NormalScene {
        return scenePedestalRepository.getSceneDetail(relationId, sceneId, isForce)!!
    }

    override suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): NormalScene {
        return scenePedestalRepository.getSceneDetailFromNet(relationId, sceneId)!!
    }

    override suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): NormalScene {
        return scenePedestalRepository.getSceneDetailDataOnly(relationId, sceneId)!!
    }

    override suspend fun getSimpleScene(relationId: Long?, sceneId: String): NormalScene {
        return scenePedestalRepository.getSimpleScene(relationId, sceneId)!!
    }

    override suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): NormalScene {
        return scenePedestalRepository.getSimpleSceneFromLocal(relationId, sceneId)!!
    }

    override fun getSimpleSceneListByType(
        relationId: Long?,
        type: Int
    ): Flow<List<NormalScene>> {
        return scenePedestalRepository.getSimpleSceneListByType(relationId, type)
    }

    override suspend fun getSimpleSceneAllByDevice(
        relationId: Long?, deviceId: String
    ):List<NormalScene> {
        return scenePedestalRepository.getSimpleSceneAllByDevice(relationId, deviceId)
    }

    override suspend fun getSimpleSceneAllByDeviceFromRemote(
        relationId: Long?,
        deviceId: String
    ): List<NormalScene> {
        return scenePedestalRepository.getSimpleSceneAllByDeviceFromRemote(relationId, deviceId)
    }

    override suspend fun getSceneALlMemberCache(
        relationId: Long?
    ): List<NormalScene> {
        return scenePedestalRepository.getSceneALlMemberCache(relationId)
    }

    override suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<NormalScene>> {
        return scenePedestalRepository.getRemoteSimpleSceneAll(relationId)
    }

    override suspend fun refreshSimpleScenesByType(
        relationId: Long?,
        type: Int,
        page: Int?,
        pageSize: Int?
    ) {
        scenePedestalRepository.refreshSimpleScenesByType(relationId, type, page, pageSize)
    }

    /**
     * The pedestal result is forced non-null with !!, so a null save result throws
     * NullPointerException to the caller.
     */
    override suspend fun saveEditScene(
        needCleanGidSid: Boolean?, relationId: Long?, sceneData: NormalScene
    ): NormalScene {
        return scenePedestalRepository.saveEditScene(needCleanGidSid, relationId, sceneData)!!
    }

    override suspend fun saveRecommendScene(
        relationId: Long?, sceneId: String, sceneData: NormalScene?
    ): Boolean {
        // A manual scene is sent without conditions and switched on. A null sceneData skips this
        // step and is passed on as null.
        if (sceneData?.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            sceneData.conditions = null
            sceneData.enabled = true
        }
        // The save goes to handleRecommend with the action "save". Here the relationId argument is
        // replaced by RelationUtil.getRelationId().
        val result = saveRecommendSceneData(RelationUtil.getRelationId(), sceneId, sceneData)
        if (result) {
            // The tab type is read after the edit above. A manual scene now has no conditions and
            // stays manual, a scene with one or more conditions maps to automation, and a null
            // sceneData maps to manual.
            val sceneType = if (!sceneData?.conditions.isNullOrEmpty()) {
                SceneType.SCENE_TYPE_AUTOMATION
            } else {
                SceneType.SCENE_TYPE_MANUAL
            }
            // trySend does not suspend. The pair (type, true) is offered to the pedestal's
            // internalSceneTab and the send result is ignored.
            scenePedestalRepository.internalSceneTab.trySend(sceneType to true)
        }
        return result
    }

    override suspend fun getSceneRuleDelayTime(
        relationId: Long?, startTime: String, endTime: String, timeZoneId: String, lastId: String?, limit: Int
    ): SceneRuleDelayJobs {
        // The coroutine waits until the callback runs once. A second resume of the same
        // continuation would throw IllegalStateException, and if neither callback runs the caller
        // stays suspended.
        return suspendCoroutine { continuation ->
            sceneService.baseService().getSceneRuleDelayTime(RelationUtil.getRelationId(), startTime, endTime, timeZoneId, lastId, limit, object : IResultCallback<SceneRuleDelayJobs> {
                // The error code is dropped; only the message text reaches resumeWithFailure.
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(continuation)
                }

                override fun onSuccess(result: SceneRuleDelayJobs) {
                    continuation.resume(result)
                }
            })
        }
    }

    override suspend fun addSceneRuleDelayTime(
        relationId: Long?, ruleId: String , timezoneId: String, delaySeconds: Long
    ): Boolean {
        return suspendCoroutine { continuation ->
            sceneService.baseService().addSceneRuleDelayTime(RelationUtil.getRelationId(), ruleId, timezoneId, delaySeconds, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(continuation)
                }

                // A null success value is reported as false rather than as an error.
                override fun onSuccess(result: Boolean?) {
                    continuation.resume(result ?: false)
                }
            })
        }
    }

    override suspend fun delSceneRuleDelayTime(relationId: Long?, ruleId: String): Boolean {
        return suspendCoroutine { continuation ->
            sceneService.baseService().delSceneRuleDelayTime(RelationUtil.getRelationId(), ruleId, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(continuation)
                }

                override fun onSuccess(result: Boolean?) {
                    continuation.resume(result ?: false)
                }
            })
        }
    }

    /**
     * Follows the same callback-to-suspend pattern; the CountLimit from onSuccess is returned as
     * delivered.
     */
    override suspend fun getCountLimit(relationId: Long?): CountLimit {
        return suspendCoroutine { continuation ->
            sceneService.baseService().getCountLimit(RelationUtil.getRelationId(), object : IResultCallback<CountLimit> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(continuation)
                }
                override fun onSuccess(result: CountLimit) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * Exposes the pedestal repository's tab flow without change.
     */
    override val sceneTab: Flow<Pair<SceneType, Boolean>>
        get() = scenePedestalRepository.sceneTab



    /**
     * With CONFLATED, only the latest unread value is kept. Several quick reassignments of
     * sceneListIsEmpty therefore reach a slow collector as a single true, and trySend never has to
     * wait.
     */
    private val _refreshTabMoreIcon: kotlinx.coroutines.channels.Channel<Boolean> =
        kotlinx.coroutines.channels.Channel(kotlinx.coroutines.channels.Channel.CONFLATED)
    /**
     * receiveAsFlow reads from one shared channel, so with several collectors each signal is
     * delivered to only one of them.
     */
    override val refreshTabMoreIcon = _refreshTabMoreIcon.receiveAsFlow()
    /**
     * Only reassigning the property notifies; a change made inside the map does not.
     */
    override var sceneListIsEmpty: MutableMap<SceneType, Boolean> = mutableMapOf(
        SceneType.SCENE_TYPE_MANUAL to false,
        SceneType.SCENE_TYPE_AUTOMATION to false
    )
        set(value) {
            // The new map is stored before the signal is sent, so a collector woken by it reads
            // the new value.
            field = value
            // notify render tab more Icon
            _refreshTabMoreIcon.trySend(true)
        }

    /**
     * Passes sceneId and time to the service with no relation id. The success value is wrapped in
     * Result.Success, while a failure goes through resumeWithFailure rather than becoming a
     * Result.Error.
     */
    override suspend fun enableAutomationWithTime(sceneId: String, time: Int): Result<Boolean> {
        return suspendCoroutine { continuation ->
            sceneService.baseService().enableAutomationWithTime(sceneId, time, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(continuation)
                }
                override fun onSuccess(result: Boolean) {
                    continuation.resume(Result.Success(result))
                }
            })
        }
    }

    override suspend fun sortSceneList(
        relationId: Long?,
        sceneIds: List<String>
    ): Boolean {
        // The local order is rewritten only after the service accepts the new order; on an error
        // nothing in the database changes.
        val result = sortSceneListData(RelationUtil.getRelationId(), sceneIds)
        if (result) {
            val sceneEntityList = arrayListOf<SceneEntity>()
            // The list position becomes the stored index. For example, with ids [a, b, c] and no
            // row for b, a gets 0 and c gets 2, so positions are kept even when a scene is
            // skipped.
            sceneIds.forEachIndexed { index, s ->
                val sceneEntity = sceneDb.sceneFtsDao().searchScene(s)
                sceneEntity?.let {
                    it.index = index
                    sceneEntityList.add(it)
                }
            }
            // The found rows are written back in one call; if no id matched, an empty list is
            // passed.
            sceneDb.sceneFtsDao().insertAll(sceneEntityList)
        }
        return result
    }

    /**
     * The flow is cold: nothing is sent until collection, and every collection sends the batch
     * room change again.
     */
    override fun modifyRoomsBatchScene(
        relationId: Long?,
        sceneIds: String,
        roomIds: String
    ): Flow<Result<Boolean>> = flow {
        try {
            if (modifyRoomsBatchSceneData(RelationUtil.getRelationId(), sceneIds, roomIds)) {
                // Both strings are split on commas, so "s1,s2" and "r1" become [s1, s2] and [r1].
                // An empty string splits into one empty entry.
                DBUtil.modifyRoomBatchDbScene(sceneIds.split(","), roomIds.split(","), sceneDb)
                emit(Result.Success(true))
            } else {
                emit(Result.Error(Exception("Batch modify rooms of scenes failed!")))
            }
        } catch (e: Exception) {
            // Any Exception from the remote wrapper or the database step ends the flow with a
            // Result.Error instead of propagating to the collector.
            emit(Result.Error(e))
        }
    }

    /**
     * The local rows are removed only after the service returns true. DBUtil also receives
     * sceneService for its part of the cleanup.
     */
    override fun deleteBatchScene(relationId: Long?, sceneIds: List<String>): Flow<Result<Boolean>> = flow {
        try {
            if (deleteBatchSceneData(RelationUtil.getRelationId(), sceneIds)) {
                DBUtil.deleteBatchDbScene(sceneIds, sceneDb, sceneService)
                emit(Result.Success(true))
            } else {
                emit(Result.Error(Exception("Batch delete scenes failed!")))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    override fun deleteScene(relationId: Long?, sceneId: String): Flow<Result<Boolean>> = flow {
        try {
            // The service is called with the relation id and the scene id. The local delete runs
            // only when it returns true, and false emits an Error.
            if (deleteSceneData(RelationUtil.getRelationId(), sceneId)) {
                DBUtil.deleteDbScene(sceneId, sceneDb, sceneService)
                emit(Result.Success(true))
            } else {
                emit(Result.Error(Exception("Delete scene failed!")))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * The flag is mapped to the opposite remote call. For example, enable = true calls
     * disableAutomation and then stores false, while enable = false calls enableAutomation and
     * stores true.
     */
    override suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean {
        val result = if (enable) {
            disableAutomation(sceneId)
        } else {
            enableAutomation(sceneId)
        }
        // The database is written only when the remote call reported success, so a failed call
        // leaves the local flag as it was.
        if (result) {
            DBUtil.modifyDbScene(sceneId, !enable, sceneDb, sceneService)
        }
        return result
    }

    /**
     * Removes the scene from the local store only; no remote delete is made.
     */
    override suspend fun deleteDbScene(sceneId: String) {
        DBUtil.deleteDbScene(sceneId, sceneDb, sceneService)
    }

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(
            "dislikeRecommend(relationId, recommendId, recommendSource)",
            "com.calverex.smart.scene.repository.api.RecommendRepository"
        )
    )
    /**
     * Sends handleRecommend with the action "remove" and resolves true on any success callback.
     */
    override suspend fun handleDislikeRecommendSceneData(
        relationId: Long?,
        sceneId: String,
        sceneData: NormalScene?
    ): Boolean = suspendCoroutine {
        sceneService.recommendService().handleRecommend(RelationUtil.getRelationId(), sceneId, "remove", sceneData, object : IResultCallback<Boolean>{
            override fun onError(code: String?, error: String?) {
                error.resumeWithFailure(it)
            }

            override fun onSuccess(result: Boolean?) {
                it.resume(true)
            }

        })
    }

    /**
     * Writes enable as given, unlike switchAutomation, which negates it, and makes no remote call.
     */
    override suspend fun switchDbAutomation(sceneId: String, enable: Boolean) {
        DBUtil.modifyDbScene(sceneId, enable, sceneDb, sceneService)
    }

    /**
     * onSuccess ignores its value and resumes true, so this returns true whenever the service
     * reports success; disableAutomation below behaves the same way.
     */
    private suspend fun enableAutomation(sceneId: String): Boolean {
        return suspendCoroutine {
            sceneService.baseService().enableAutomation(sceneId, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(true)
                }
            })
        }
    }

    private suspend fun disableAutomation(sceneId: String): Boolean {
        return suspendCoroutine {
            sceneService.baseService().disableAutomation(sceneId, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(true)
                }
            })
        }
    }

    /**
     * The success value, which may be null, is ignored, so saveRecommendScene sees true on every
     * success callback.
     */
    private suspend fun saveRecommendSceneData(relationId: Long, sceneId: String, sceneData: NormalScene?): Boolean {
        return suspendCoroutine {
            sceneService.recommendService().handleRecommend(relationId, sceneId, "save", sceneData, object : IResultCallback<Boolean> {

                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean?) {
                    it.resume(true)
                }

            })
        }
    }

    /**
     * This resumes true on success whatever the callback value, so sortSceneList goes on to
     * rewrite the indexes.
     */
    private suspend fun sortSceneListData(relationId: Long, sceneIds: List<String>): Boolean {
        return suspendCoroutine {
            sceneService.baseService().sortSceneList(relationId, sceneIds, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(true)
                }

            })
        }
    }

    /**
     * A null success value becomes false, which makes modifyRoomsBatchScene emit its failure
     * Result.
     */
    private suspend fun modifyRoomsBatchSceneData(relationId: Long, sceneIds: String, roomIds: String): Boolean {
        return suspendCoroutine {
            sceneService.baseService().modifyRoomBatchSceneData(relationId, sceneIds, roomIds, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean?) {
                    it.resume(result ?: false)
                }

            })
        }
    }

    /**
     * As with the room change, a null success value becomes false and leads deleteBatchScene to
     * emit an error.
     */
    private suspend fun deleteBatchSceneData(relationId: Long, sceneIds: List<String>): Boolean {
        return suspendCoroutine {
            sceneService.baseService().deleteBatchSceneData(relationId, sceneIds, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean?) {
                    it.resume(result ?: false)
                }

            })
        }
    }

    /**
     * Unlike the other wrappers, this returns the non-null success value as is, so a false from
     * the service makes deleteScene emit an error.
     */
    private suspend fun deleteSceneData(relationId: Long, sceneId: String): Boolean {
        return suspendCoroutine {
            sceneService.baseService().deleteSceneWithHomeId(relationId, sceneId, object : IResultCallback<Boolean> {
                override fun onError(code: String?, error: String?) {
                    error.resumeWithFailure(it)
                }

                override fun onSuccess(result: Boolean) {
                    it.resume(result)
                }

            })
        }
    }
}
