/*
 * Declares the scene store: reads of full, simple and per-device scenes, saving, delay jobs,
 * sorting, enabling and deletion. Reads come either as suspend calls or as Flows to collect. The
 * batch room change and both deletes return a Flow<Result<Boolean>> instead of a plain value.
 * sceneTab, refreshTabMoreIcon and sceneListIsEmpty are properties rather than calls, so their
 * state lives on the repository between calls.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow

interface SceneRepository {
    suspend fun getSceneAll(relationId: Long?): List<NormalScene>

    fun getSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>>

    suspend fun refreshSimpleSceneAll(relationId: Long?)

    /**
     * isForce is the only switch among the detail reads; the net, data-only and simple-scene reads
     * each take just the id.
     */
    suspend fun getSceneDetail(relationId: Long?, sceneId: String, isForce: Boolean): NormalScene

    suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): NormalScene

    suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): NormalScene

    suspend fun getSimpleScene(relationId: Long?, sceneId: String): NormalScene

    suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): NormalScene

    fun getSimpleSceneListByType(relationId: Long?, type: Int): Flow<List<NormalScene>>

    suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String):List<NormalScene>

    suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<NormalScene>

    suspend fun getSceneALlMemberCache(relationId: Long?): List<NormalScene>

    suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<NormalScene>>

    suspend fun refreshSimpleScenesByType(relationId: Long?, type: Int, page: Int?, pageSize: Int?)

    /**
     * needCleanGidSid is a nullable Boolean placed before relationId, unlike every other call
     * here; the saved scene is returned.
     */
    suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: NormalScene): NormalScene

    suspend fun saveRecommendScene(relationId: Long?, recommendId: String, editedScene: NormalScene?): Boolean

    /**
     * Paged by a nullable lastId and a limit, over a start-to-end window given as strings in
     * timeZoneId.
     */
    suspend fun getSceneRuleDelayTime(relationId: Long?, startTime: String, endTime: String, timeZoneId: String, lastId: String?, limit: Int): SceneRuleDelayJobs

    suspend fun addSceneRuleDelayTime(relationId: Long?, ruleId: String , timezoneId: String, delaySeconds: Long): Boolean

    suspend fun delSceneRuleDelayTime(relationId: Long?, ruleId: String): Boolean

    suspend fun getCountLimit(relationId: Long?): CountLimit

    val sceneTab: Flow<Pair<SceneType, Boolean>>

    val refreshTabMoreIcon: Flow<Boolean>

    /**
     * A var holding a MutableMap, so callers can both replace the map and change its entries per
     * SceneType.
     */
    var sceneListIsEmpty: MutableMap<SceneType, Boolean>

    suspend fun enableAutomationWithTime(sceneId: String, time: Int): Result<Boolean>

    suspend fun sortSceneList(relationId: Long?, sceneIds: List<String>): Boolean

    /**
     * Takes scene and room ids as single Strings, while deleteBatchScene takes a List of scene
     * ids.
     */
    fun modifyRoomsBatchScene(relationId: Long?, sceneIds: String, roomIds: String): Flow<Result<Boolean>>

    fun deleteBatchScene(relationId: Long?, sceneIds: List<String>): Flow<Result<Boolean>>

    fun deleteScene(relationId: Long?, sceneId: String): Flow<Result<Boolean>>

    suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean

    suspend fun deleteDbScene(sceneId: String)

    suspend fun handleDislikeRecommendSceneData(relationId: Long?, sceneId: String, sceneData: NormalScene?): Boolean

    suspend fun switchDbAutomation(sceneId: String, enable: Boolean)
}
