/*
 * Keeps a local scene database in step with a remote scene service, and serves scene lists and
 * details from either source. Remote calls use callbacks, which are wrapped in suspendCoroutine so
 * they read as suspend functions. A refresh fetches the remote list, checks that the database
 * opens, then diffs it against the local rows under a mutex: stale rows are deleted, known rows
 * are updated and new rows are inserted. Detail reads prefer a full copy already in the database.
 * Saves go to the service, then the details are fetched again and stored, and the saved scene's
 * type is published on the conflated sceneTab channel.
 */
package com.calverex.smart.scene.repository.repository

import android.content.Context
import android.database.SQLException
import com.calverex.scene.core.enumerate.MatchType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.GeofenceUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Most methods take the home id from RelationUtil.getRelationId() rather than from their
 * relationId argument. Where a method uses `relationId ?: RelationUtil.getRelationId()`, a null
 * argument falls back to the current relation.
 */
@Singleton
class DefaultScenePedestalRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
) : ScenePedestalRepository<NormalScene> {

    /**
     * Conflated, so it holds only the latest (type, flag) pair; an unread value is replaced by the
     * next trySend and is never queued.
     */
    private val _sceneTab = Channel<Pair<SceneType, Boolean>>(Channel.CONFLATED)

    /**
     * Held only around saveIntoDataBase, so two refreshes cannot interleave their read-local, diff
     * and write steps on the same rows.
     */
    private val writeLock = Mutex()

    override val internalSceneTab: Channel<Pair<SceneType, Boolean>> get() = _sceneTab

    /**
     * Retrieve a simple scene list in the current family
     *
     * @param relationId Niche Id or home id
     * @return Simple scene list
     */
    override suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<NormalScene>> {
        // suspendCoroutine is not cancellable, so the caller stays suspended until
        // RemoteSimpleSceneAllCallback resumes the continuation. The relationId argument is handed
        // only to the callback; the request itself uses the current relation id.
        return suspendCoroutine { continuation ->
            sceneService.baseService().getSimpleSceneAll(
                RelationUtil.getRelationId(),
                RemoteSimpleSceneAllCallback(
                    relationId = relationId,
                    continuation = continuation
                )
            )
        }
    }

    /**
     * 批量获取场景
     * @param relationId 家庭id
     * @param sceneType 场景类型
     * @param page 页号
     * @param pageSize 页面大小
     * @return 场景列表
     */
    override suspend fun getRemoteSimpleScenesByType(
        relationId: Long?,
        sceneType: Int,
        page: Int?,
        pageSize: Int?,
    ): Result<List<NormalScene>> {
        // Same bridging as getRemoteSimpleSceneAll; type, page and pageSize go both to the request
        // and to the callback, and a null page or pageSize is passed through unchanged.
        return suspendCoroutine { continuation ->
            sceneService.baseService().getHomeSimpleScenesByType(
                RelationUtil.getRelationId(), sceneType, page, pageSize,
                RemoteSimpleScenesByTypeCallback(
                    sceneType = sceneType,
                    pageSize = pageSize,
                    page = page,
                    relationId = relationId,
                    continuation = continuation
                )
            )
        }
    }


    /**
     * 按homeid 获取当前用户的当前home 内所有成员的 一键执行
     * @param relationId 家庭id
     *
     */
    override suspend fun getSceneALlMemberCache(relationId: Long?): List<NormalScene> {
        // Returns whatever list SceneAllMemberCacheCallback resumes with; nothing here writes it
        // into the local database.
        return suspendCoroutine { continuation ->
            sceneService.baseService().getSceneALlMemberCache(
                RelationUtil.getRelationId(),
                SceneAllMemberCacheCallback(continuation),
            )
        }
    }

    /**
     * 获取本地数据库中的所有场景
     */
    override suspend fun getSceneAll(relationId: Long?): List<NormalScene> {
        // A null result from the database helper becomes an empty list, so callers never receive
        // null.
        return DBUtil.getAllScenesInDb(RelationUtil.getRelationId().toString(), sceneDb)?.map {
            it.mapToNormalScene()
        } ?: listOf()
    }

    /**
     * 获取场景详情信息
     * @param relationId 家庭id
     * @param sceneId 场景id
     * @param isForce 是否强制刷新
     * @return 完整场景信息
     */
    override suspend fun getSceneDetail(
        relationId: Long?,
        sceneId: String,
        isForce: Boolean,
    ): NormalScene? {
        // The home id is resolved once, so the fetch and the save below use the same relation even
        // if the argument differs.
        val homeId = RelationUtil.getRelationId()
        val scene = DBUtil.getDbScene(sceneId, sceneDb)
        L.i(TAG, "getSceneDetail, getSceneDetailData(In db) isFullData: " + scene?.isFullData.toString())

        // A cached scene is returned as is only when it holds full detail data and no refresh is
        // forced; a summary-only row always triggers a network fetch.
        if (!isForce && scene?.isFullData == true) {
            return scene
        } else {
            try {
                // The cached ruleGenre is reused for the request; when nothing is cached it is
                // null.
                val newScene = getSceneDetailDataV1(
                    relationId = homeId,
                    sceneId = sceneId,
                    ruleGenre = scene?.ruleGenre,
                    homeMode = true,
                )
                // Fills in a default condition and the names of referenced scenes on the fetched
                // object before it is stored.
                sceneDetailNetDataSupplement(homeId, newScene)
                // A null from the network keeps the cached scene, which may itself be null.
                return if (newScene == null) {
                    scene
                } else {
                    // Rereads after saving, so the caller gets the stored form of the scene rather
                    // than the network object.
                    DBUtil.saveDetailScene(homeId, newScene, sceneDb, sceneService)
                    DBUtil.getDbScene(sceneId, sceneDb)
                }
            } catch (e: Exception) {
                // Any failure in the fetch, supplement or save falls back to the cached scene, so
                // this method does not rethrow exceptions.
                L.e(TAG, "getSceneDetail, getSceneDetailDataV1(From net) exception. ${e.message}-${e.cause}")
                return scene
            }
        }

    }

    /**
     * Unlike getSceneDetailDataV1 it passes a null ruleGenre and home mode true, and it skips the
     * supplement and save steps.
     */
    override suspend fun getSceneDetailData(relationId: Long?, sceneId: String): NormalScene? {
        return suspendCoroutine { continuation ->
            sceneService.baseService().getSceneDetailV1(
                relationId ?: RelationUtil.getRelationId(),
                sceneId, null, true,
                SceneDetailDataCallback(continuation),
            )
        }
    }

    /**
     * 获取指定场景的详细信息
     * @param relationId 家庭id
     * @param sceneId 场景id
     */
    override suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): NormalScene? {
        // Declared outside the try, so a scene fetched before a later exception is still returned;
        // a failed fetch returns null.
        var scene: NormalScene? = null
        val homeId = relationId ?: RelationUtil.getRelationId()
        try {
            // The result is never written to the database, unlike getSceneDetail and
            // getSceneDetailFromNet.
            scene = getSceneDetailDataV1(homeId, sceneId, null, true)
            sceneDetailNetDataSupplement(homeId, scene)
        } catch (e: Exception) {
            L.e(TAG, "getSceneDetailDataOnly exception. ${e.message}-${e.cause}")
        }
        return scene
    }

    /**
     * 获取场景详情数据V1
     * @param relationId 区域id or 家庭id
     * @param sceneId 场景id
     * @param ruleGenre 规则种类
     * @param homeMode 是否为家庭模式
     * @return 场景详情信息
     */
    override suspend fun getSceneDetailDataV1(
        relationId: Long?,
        sceneId: String,
        ruleGenre: Int?,
        homeMode: Boolean,
    ): NormalScene? {
        // The relationId argument is used here, falling back to the current relation only when it
        // is null.
        return suspendCoroutine { continuation ->
            sceneService.baseService().getSceneDetailV1(
                relationId ?: RelationUtil.getRelationId(),
                sceneId, ruleGenre, homeMode,
                SceneDetailDataV1Callback(continuation)
            )
        }
    }

    /**
     * Has no try/catch, so network exceptions reach the caller; saveScene and modifyScene catch
     * them.
     */
    override suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): NormalScene? {
        val homeId = RelationUtil.getRelationId()
        val newScene = getSceneDetailDataV1(
            relationId = homeId,
            sceneId = sceneId,
            ruleGenre = null,
            homeMode = true,
        ).also { sceneDetailNetDataSupplement(homeId, it) }
        // Only a non-null scene is stored; the supplemented object, not a reread copy, is
        // returned.
        if (newScene != null) {
            DBUtil.saveDetailScene(homeId, newScene, sceneDb, sceneService)
        }
        return newScene
    }

    /**
     * receiveAsFlow shares the single channel, so each value goes to one collector only, not to
     * every collector.
     */
    override val sceneTab: Flow<Pair<SceneType, Boolean>> get() = _sceneTab.receiveAsFlow()

    /**
     * 根据场景类型获取所有场景的集合
     *
     * @param relationId 家庭id
     * @param sceneType 场景类型
     * @return 指定类型的所有场景
     */
    override suspend fun getScenesByType(relationId: Long?, sceneType: Int): List<NormalScene> {
        // A null result from the database helper becomes an empty list.
        return DBUtil.getScenesByTypeInDb(RelationUtil.getRelationId().toString(), sceneType, sceneDb)?.map {
            it.mapToNormalScene()
        } ?: listOf()
    }

    /**
     * 获取指定的单个场景简化数据
     * @param relationId 区域id or 家庭id
     * @param sceneId 场景id
     * @return 场景简单信息
     */
    override suspend fun getSimpleScene(relationId: Long?, sceneId: String): NormalScene? {
        // Local first: any stored row, full or summary, wins; otherwise it falls back to a network
        // detail fetch.
        val dbScene = DBUtil.getDbScene(sceneId, sceneDb)
        return dbScene ?: getSceneDetailDataV1(relationId, sceneId, null, true)
    }

    /**
     * 获取所有场景简化数据的流式数据
     *
     * @param relationId 区域id or 家庭id
     * @return 场景简单信息数据流
     */
    override fun getSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>> {
        // The flow comes from the cache loader for the current relation; nothing here starts a
        // refresh.
        return CacheLoaderUtil.getCacheFlow(RelationUtil.getRelationId(), sceneDb)
    }

    /**
     * 获取指定设备相关的所有场景简化数据   根据    这些 key 字段 groupAction.entityId , daction.entityId,condition.entityId 来筛选场景数据
     *
     * @param relationId 家庭id
     * @param deviceId 设备id
     *
     */
    override suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<NormalScene> {
        // A scene matches the device when any condition targets it, any action targets it, or an
        // action's group contains it according to extService().groupHasDevice.
        return getSceneAll(RelationUtil.getRelationId()).filter { scene ->
            val deviceProperties = scene.conditions?.takeIf { it.isNotEmpty() }?.find { condition ->
                condition.entityId == deviceId
            }
            // A condition match decides the result without inspecting actions.
            if (deviceProperties != null) {
                return@filter true
            }

            val actions = scene.actions
            // No condition match and no actions means the scene is excluded.
            if (actions.isNullOrEmpty()) {
                return@filter false
            }

            actions.find { action ->
                action.entityId == deviceId || sceneService.extService().groupHasDevice(action, deviceId)
            } != null
        }
    }

    /**
     * 获取指定设备相关的所有场景简化数据   根据    这些 key 字段 groupAction.entityId , daction.entityId,condition.entityId 来筛选场景数据
     *
     * @param relationId 家庭id
     * @param deviceId 设备id
     *
     */
    override suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<NormalScene> {
        // Same matching as getSimpleSceneAllByDevice, applied to a fresh remote list; a failed or
        // empty result gives an empty list and nothing is cached.
        return getRemoteSimpleSceneAll(RelationUtil.getRelationId()).getData()?.filter { scene ->
            val deviceProperties = scene.conditions?.takeIf { it.isNotEmpty() }?.find { condition ->
                condition.entityId == deviceId
            }
            if (deviceProperties != null) {
                return@filter true
            }
            val actions = scene.actions
            if (actions.isNullOrEmpty()) {
                return@filter false
            }
            actions.find { action ->
                action.entityId == deviceId || sceneService.extService().groupHasDevice(action, deviceId)
            } != null
        } ?: emptyList()

    }

    /**
     * 获取指定的单个场景简化数据
     *
     * @param relationId 区域id or 家庭id
     * @param sceneId 场景id
     * @return 场景简单信息
     */
    override suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): NormalScene? {
        // Reads the database only; a missing row gives null with no network fallback.
        return DBUtil.getDbScene(sceneId, sceneDb)
    }

    /**
     * 获取指定类型场景简化数据的流式数据
     * @param relationId 家庭id
     * @param type 场景类型
     * @return 指定类型场景简化数据的流式数据
     */
    override fun getSimpleSceneListByType(relationId: Long?, type: Int): Flow<List<NormalScene>> {
        // Like getSimpleSceneAll but restricted to one scene type.
        return CacheLoaderUtil.getCacheFlow(RelationUtil.getRelationId(), sceneDb, type)
    }

    override suspend fun refreshSimpleSceneAll(relationId: Long?) {
        val homeId = RelationUtil.getRelationId()
        val result = getRemoteSimpleSceneAll(homeId)
        // A failed fetch leaves the database untouched, so existing rows stay intact.
        if (!result.getSucceeded()) return
        // Throws before any write when the database cannot be read, so saveIntoDataBase never runs
        // on a broken file.
        checkDatabaseCanOpen(homeId)
        saveIntoDataBase(homeId, result)
    }

    override suspend fun refreshSimpleScenesByType(
        relationId: Long?,
        type: Int,
        page: Int?,
        pageSize: Int?
    ) {
        val homeId = RelationUtil.getRelationId()
        val result = getRemoteSimpleScenesByType(
            relationId = homeId, sceneType = type, page = page, pageSize = pageSize
        )
        if (!result.getSucceeded()) return
        checkDatabaseCanOpen(homeId)
        // Passing the type limits the diff, and any bulk delete, to rows of that type.
        saveIntoDataBase(homeId, result, type)
    }

    /**
     * A scene with a non-blank id is modified; otherwise it is created.
     */
    override suspend fun saveEditScene(
        needCleanGidSid: Boolean?,
        relationId: Long?,
        sceneData: NormalScene
    ): NormalScene? {
        val homeId = RelationUtil.getRelationId()
        try {
            try {
                // Works on a prepared copy so that the cloud format (manual scenes without
                // conditions, default match types) does not replace the caller's object.
                val scene = preProcessAndConvert2CloudScene(needCleanGidSid, sceneData)
                val resultScene = if (scene.id?.isNotBlank() == true) {
                    modifyScene(homeId, needCleanGidSid, scene.id!!, scene)
                } else {
                    saveScene(homeId, scene)
                }

                // Only a result that carries an id gets its default condition restored and its
                // type published; a null result is returned without either step.
                if (resultScene != null && !resultScene.id.isNullOrEmpty()) {
                    tryToRestore2AppScene(resultScene)
                    // trySend on a conflated channel only replaces the pending value, so this call
                    // does not suspend.
                    _sceneTab.trySend(Pair(resultScene.sceneType(), false))
                }
                return resultScene
            } catch (e: Exception) {
                L.e(TAG, "saveEditScene exception caught: ${e.message}", e)
                // Rethrown after logging; the finally block below still runs.
                throw e
            }
        } finally {
            // Runs on success and on failure, so a manual input scene whose conditions are null or
            // empty ends up with the default condition again.
            tryToRestore2AppScene(sceneData)
        }
    }

    override suspend fun saveScene(relationId: Long?, sceneData: NormalScene): NormalScene? {
        val savedScene = saveSceneInternal(relationId, sceneData)
        if(savedScene == null) return null
        // Without a ruleId there is nothing to look up, so the reply is merged into a copy of the
        // input instead.
        if (savedScene.ruleId.isNullOrEmpty()) {
            L.w(TAG, "No need to retrieve scene details from the network if 'savedScene.ruleId' is null or empty")
            return synthesizeInputAndOutput(sceneData, savedScene)
        }
        try {
            L.i(TAG, "getSceneDetailFromNet in saveScene, relationId: $relationId, ruleId: ${savedScene.ruleId}")
            // Fetches and stores the full details of the new scene; on success the network copy is
            // returned rather than the synthesized one.
            return getSceneDetailFromNet(relationId, savedScene.ruleId)
        } catch (e: Exception) {
            L.e(TAG, "getSceneDetailFromNet in globalScope(saveScene) exception caught: ${e.message}", e)
            // A failed detail fetch still gives the caller a usable scene built from the input and
            // the save reply.
            return synthesizeInputAndOutput(sceneData, savedScene)
        }
    }

    /**
     * Mirrors saveScene for an existing scene id, including the synthesized fallback when ruleId
     * is missing or the detail fetch throws.
     */
    private suspend fun modifyScene(
        relationId: Long?,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene
    ): NormalScene? {
        val savedScene = modifySceneInternal(relationId,needCleanGidSid,sceneId,sceneData)
        if(savedScene == null) return null
        if (savedScene.ruleId.isNullOrEmpty()) {
            L.w(TAG, "No need to retrieve scene details from the network if 'savedScene.ruleId' is null or empty")
            return synthesizeInputAndOutput(sceneData, savedScene)
        }
        try {
            L.i(TAG, "getSceneDetailFromNet in modifyScene, relationId: $relationId, ruleId: ${savedScene.ruleId}")
            return getSceneDetailFromNet(relationId, savedScene.ruleId)
        } catch (e: Exception) {
            L.e(TAG, "getSceneDetailFromNet in globalScope(modifyScene) exception caught: ${e.message}", e)
            return synthesizeInputAndOutput(sceneData, savedScene)
        }
    }

    /**
     * Syncs one scope, either all rows of the relation (sceneType null) or one type, with the
     * remote list. Phase one deletes local rows the remote list lacks; phase two upserts remote
     * scenes keyed by sceneId.
     */
    private fun calculatesDiffAndSave(
        localDbData: List<NormalScene>,
        remoteSource: Result<List<NormalScene>>,
        sceneType: Int?,
        rId: Long?,
    ) {
        // localData 非空时，比较本地与远程数据集
        if (localDbData.isNotEmpty()) {
            // A non-empty local scope with an empty or null remote list is wiped entirely in the
            // else branch.
            if (!remoteSource.getData().isNullOrEmpty()) {
                val localData = localDbData.toMutableList()

                L.i(TAG, "localData size: ${localData.size}, remoteData size: ${remoteSource.getData()!!.size}")

                val localSceneIds = mutableListOf<String>()
                for (localItem in localData) {
                    localItem.id?.let { localSceneIds.add(it) }
                }

                val remoteSceneIds = mutableListOf<String>()
                // Remote scenes with a null id are left out of the id set, so they cannot protect
                // a local row from deletion.
                for (remoteItem in remoteSource.getData()!!) {
                    remoteItem.id?.let { remoteSceneIds.add(it) }
                }

                // 差集，获取需删除的数据。
                val toDelLocalSceneIds = localSceneIds.toMutableList()
                // With no remote ids the candidate list stays equal to every local id, so every
                // local row is deleted. Example: local ids [a, b, c] and remote ids [b, c, d]
                // leave [a] to delete.
                if (remoteSceneIds.isNotEmpty()) {
                    // removeAll returns false when nothing matched; the list then still holds
                    // every local id, and the batch delete below removes them all.
                    if (toDelLocalSceneIds.removeAll(remoteSceneIds)) {
                        L.i(
                            TAG, "remoteSceneIds size: ${remoteSceneIds.size}" +
                                ", after removeAll remoteSceneIds, toDelLocalSceneIds size: ${toDelLocalSceneIds.size}"
                        )
                    } else {
                        L.e(TAG, "toDelLocalSceneIds removeAll remoteSceneIds to get batchDelDataList failed, will del all localData.")
                    }
                }

                // Every local id is present remotely, yet there are more local rows than remote
                // scenes. This means duplicate or id-less rows, so the rows in scope (the whole
                // relation, or the refreshed type) are cleared and reported; the remote list is
                // then inserted fresh below.
                val needToDelLocalData = localData.size > remoteSource.getData()!!.size

                // Example of the duplicate case: local ids [a, a, b] and remote ids [a, b] leave
                // nothing to delete, but 3 > 2, so the scope is cleared.
                if (toDelLocalSceneIds.isNotEmpty()) {
                    DBUtil.deleteBatchDbScene(toDelLocalSceneIds, sceneDb, sceneService)
                } else if (needToDelLocalData) {
                    L.e(TAG, "delete all scene data in relationId: $rId when data duplication occurs.")
                    if (sceneType == null) {
                        DBUtil.deleteDbSceneAll(rId.toString(), sceneDb)
                    } else {
                        DBUtil.deleteDbScenesByType(rId.toString(), sceneType, sceneDb)
                    }
                    RepositoryAnalysisUtil.eventDirtyDataCleanTrigger(sceneType)
                }

            } else {
                // Empty remote data clears only the scope that was refreshed, so a typed refresh
                // leaves other types alone.
                if (sceneType == null) {
                    DBUtil.deleteDbSceneAll(rId.toString(), sceneDb)
                } else {
                    DBUtil.deleteDbScenesByType(rId.toString(), sceneType, sceneDb)
                }
            }
        }

        // A refresh limited to manual scenes skips the geofence reset; full refreshes and
        // automation refreshes perform it.
        if (sceneType == null || SceneType.SCENE_TYPE_MANUAL.type != sceneType) {
            GeofenceUtil.resetGeofence(sceneService)
        }

        // Only manual and automation scenes are stored; remote scenes of any other type are
        // dropped.
        val toInsertRemoteScenesManual = remoteSource.getData()?.filter { (it.sceneType() == SceneType.SCENE_TYPE_MANUAL) }
        val toInsertRemoteScenesAuto = remoteSource.getData()?.filter { (it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) }

        // 场景信息以sceneId和index字段为单位，插入或更新local数据库的数据
        // 判断依据 为 sceneId是否在本地已存在
        // 若存在，则需更新全部字段
        // 若不存在，则直接插入
        val alreadyInDbRemoteSceneList: List<SceneEntity>
        // Indexes count separately per type. Example: remote [M1, A1, M2] gives M1 index 0, M2
        // index 1 and A1 index 0.
        val toInsertRemoteManualSceneList = mutableListOf<SceneEntity>().apply {
            toInsertRemoteScenesManual?.forEachIndexed { index, normalScene ->
                add(normalScene.mapToEntity(index))
            }
        }
        val toInsertRemoteAutoSceneList = mutableListOf<SceneEntity>().apply {
            toInsertRemoteScenesAuto?.forEachIndexed { index, normalScene ->
                add(normalScene.mapToEntity(index))
            }
        }

        // Manual entities come first, then automation ones; the list is mutable because rows
        // already stored are removed from it below.
        val remoteSceneEntityList = (toInsertRemoteManualSceneList + toInsertRemoteAutoSceneList).toMutableList()

        if (remoteSceneEntityList.isNotEmpty()) {

            // Looks up existing rows by sceneId only; entities with a null sceneId are not part of
            // the lookup.
            val localSceneList = sceneDb.sceneFtsDao().selectScenesWithSceneIds(remoteSceneEntityList.mapNotNull { it.sceneId })

            L.d(TAG, "localSceneList size: ${localSceneList?.size ?: 0}.")

            val localSceneListMap: Map<String?, SceneEntity?>? = localSceneList?.associateBy { it.sceneId }

            L.i(TAG, "localSceneListMap size: ${localSceneListMap?.size ?: 0}.")

            // When no row exists every remote entity is a new insert.
            if (localSceneList.isNullOrEmpty()) {
                alreadyInDbRemoteSceneList = mutableListOf()
            } else {
                // Copying the stored rowid onto the remote entity lets batchUpdate overwrite the
                // existing row instead of adding a second one. apply changes the same instances
                // that remoteSceneEntityList holds.
                alreadyInDbRemoteSceneList = remoteSceneEntityList.mapNotNull { scene ->
                    localSceneListMap?.get(scene.sceneId)?.let { localScene -> // 使用安全调用
                        scene.apply {
                            rowid = localScene.rowid
                        }
                    }
                }.toMutableList()
            }

            val toInsertRemoteSceneList = mutableListOf<SceneEntity>()
            if (alreadyInDbRemoteSceneList.isNotEmpty()) {
                // Because the same instances are listed in both, removeAll leaves only the
                // entities that have no stored row.
                if (remoteSceneEntityList.removeAll(alreadyInDbRemoteSceneList)) {
                    L.i(
                        TAG, "alreadyInDbRemoteSceneList size: ${alreadyInDbRemoteSceneList.size}" +
                            ", after removeAll alreadyInDbRemoteSceneList, toInsertDbSceneList size: ${remoteSceneEntityList.size}"
                    )
                    toInsertRemoteSceneList.addAll(remoteSceneEntityList)
                } else {
                    L.e(TAG, "remoteSceneEntityList removeAll alreadyInDbRemoteSceneList to get toInsertDataList failed. change way!")
                    // Falls back to a sceneId check against the stored keys when removeAll reports
                    // no change.
                    toInsertRemoteSceneList.addAll(remoteSceneEntityList.filter { it.sceneId !in (localSceneListMap?.keys ?: emptySet()) })
                }

                L.e(TAG, "to update list size: ${alreadyInDbRemoteSceneList.size}")
                alreadyInDbRemoteSceneList.forEach {
                    L.d(TAG, "${it.name} now index: ${it.index}, rowid: ${it.rowid}")
                }
                // Runs before the insert, so known rows take their new index and fields before new
                // rows are added.
                val updateRowsCount = sceneDb.sceneFtsDao().batchUpdate(alreadyInDbRemoteSceneList)
                L.e(TAG, "updated RowsCount: $updateRowsCount.")
            } else {
                toInsertRemoteSceneList.addAll(remoteSceneEntityList)
            }
            if (toInsertRemoteSceneList.isNotEmpty()) {
                L.i(TAG, "to insert list size: ${toInsertRemoteSceneList.size}")
                // Inserts only entities that had no stored row, so no sceneId gets a second row
                // from this pass.
                val rowIds = sceneDb.sceneFtsDao().insertAll(toInsertRemoteSceneList)
                L.i(TAG, "inserted rowIds size: ${rowIds.size}")
            }
        }
        L.i(TAG, "sceneType: $sceneType refresh done.")
    }

    /**
     * Runs a read as a probe: a database that cannot be opened throws here, before any refresh
     * write.
     */
    private fun checkDatabaseCanOpen(rId: Long) {
        try {
            DBUtil.getAllScenesInDb(rId.toString(), sceneDb)
        } catch (e: SQLException) {
            L.e(TAG, e.message, e)
            try {
                e.message?.let { errorMessage ->
                    if (errorMessage.contains("file is not a database")) {
                        // Reports a file that is not a valid database as an analytics event; the
                        // event id is passed unchanged.
                        RepositoryAnalysisUtil.eventMap("thing_xz3n741ev9u749aepms6iaafh8be5obg")
                    }
                }
            } catch (eventException: Exception) {
                L.e(TAG, eventException.message, eventException)
            }

            // The original SQLException is rethrown, which aborts the calling refresh.
            throw e
        }
    }

    /**
     * Changes the given scene in place: it adds a default condition when none exists and names
     * actions that point at other scenes.
     */
    private suspend fun sceneDetailNetDataSupplement(
        relationId: Long,
        sceneData: NormalScene?,
    ) {
        if (sceneData == null) return
        if (sceneData.conditions.isNullOrEmpty()) {
            // Only the list is replaced; a scene that already has conditions keeps them.
            sceneData.conditions = listOf(SceneCondition().apply { entityType = 99 })
        }
        // Only actions whose actionExecutor is in sceneTypeArray are treated as scene references;
        // their entityId is used as a scene id.
        sceneData.actions?.forEach { action ->
            if (action.actionExecutor !in sceneTypeArray) return@forEach
            try {
                // getSimpleScene tries the database before the network, so names of stored scenes
                // resolve without a request; a null entityId becomes an empty id.
                val refSimpleScene = getSimpleScene(
                    relationId = relationId, sceneId = action.entityId ?: ""
                )
                // Falls back to the name of the scene being supplemented when the referenced scene
                // is not found.
                action.entityName = refSimpleScene?.name ?: sceneData.name
            } catch (e: Exception) {
                // A failure affects only this action; the loop goes on with the rest.
                L.e(TAG, "sceneDetailNetDataSupplement, getSceneDetailData(From net) exception. ${e.message}-${e.cause}")
            }
        }
    }

    /**
     * Builds the returned scene from the caller's input, taking only id (from ruleId), name,
     * ruleGenre and scenarioRule from the save reply.
     */
    private fun synthesizeInputAndOutput(
        input: NormalScene,
        output: SavedScene
    ): NormalScene {
        return NormalScene(input).apply {
            this.id = output.ruleId
            this.name = output.name
            this.ruleGenre = output.ruleGenre
            this.scenarioRule = output.scenarioRule
        }
    }

    /**
     * Prepares the copy sent to the cloud; needCleanGidSid and the enabled flag of a new
     * automation are also written back to the caller's object.
     */
    private fun preProcessAndConvert2CloudScene(
        needCleanGidSid: Boolean?,
        sceneData: NormalScene
    ): NormalScene {
        val scene = NormalScene(sceneData)

        // Manual scenes are sent without conditions and always enabled; tryToRestore2AppScene puts
        // the default condition back afterwards.
        if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            scene.conditions = null
            scene.enabled = true
        }
        // A match type of 0 is sent as MatchType.ANY; any other value is kept.
        scene.matchType = if (scene.matchType == 0) MatchType.ANY.type else scene.matchType
        scene.subMatchType = if (scene.subMatchType == 0) MatchType.ANY.type else scene.subMatchType
        // A null flag leaves both objects unchanged.
        if (needCleanGidSid != null) {
            sceneData.needCleanGidSid = needCleanGidSid
            scene.needCleanGidSid = needCleanGidSid
        }
        // A scene counts as new when its id is null or blank; only new automations are forced to
        // enabled.
        if (scene.id.isNullOrBlank()) {
            if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                sceneData.enabled = true
                scene.enabled = true
            }
        }
        return scene
    }

    private suspend fun saveIntoDataBase(
        rId: Long?,
        remoteSource: Result<List<NormalScene>>,
        sceneType: Int? = null
    ) {
        // The lock covers both the local read and the diff, so the snapshot used for the diff
        // cannot go stale mid-refresh.
        writeLock.withLock {
            // The local scope matches the refresh scope: all rows for a full refresh, one type for
            // a typed refresh.
            val localDbData: List<NormalScene> = if (sceneType == null) {
                getSceneAll(rId)
            } else {
                getScenesByType(rId, sceneType)
            }
            calculatesDiffAndSave(
                localDbData = localDbData,
                remoteSource = remoteSource,
                sceneType = sceneType,
                rId = rId
            )
        }
    }

    private suspend fun saveSceneInternal(
        relationId: Long?,
        sceneData: NormalScene
    ): SavedScene? {
        // Returns the SavedScene that SaveSceneInternalCallback resumes with, or null; no database
        // write happens here.
        return suspendCoroutine { continuation ->
            sceneService.baseService().saveSceneV2(
                relationId ?: RelationUtil.getRelationId(),
                sceneData,
                SaveSceneInternalCallback(continuation)
            )
        }
    }

    private suspend fun modifySceneInternal(
        relationId: Long?,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene
    ): SavedScene? {
        // Sends needCleanGidSid and the existing scene id with the data; the result is handled
        // like saveSceneInternal's.
        return suspendCoroutine { continuation ->
            sceneService.baseService().modifySceneV2(
                relationId ?: RelationUtil.getRelationId(),
                needCleanGidSid,
                sceneId, sceneData,
                ModifySceneInternalCallback(continuation)
            )
        }
    }

    /**
     * 手动场景的条件为空时，补回默认条件。
     */
    private fun tryToRestore2AppScene(sceneData: NormalScene) {
        // Non-manual scenes and manual scenes that already have conditions are left unchanged.
        if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            if (sceneData.conditions.isNullOrEmpty()) {
                L.e(TAG, "ManualData is modified, restore conditions.")
                // Uses the same default condition as sceneDetailNetDataSupplement.
                sceneData.conditions = listOf(SceneCondition().apply { entityType = 99 })
            }
        }
    }


    companion object {
        const val TAG = "DefaultScenePedestalRepository"
    }

}
