/*
 * Each method is scoped to a home by a nullable relationId. Only the two getRemote methods wrap
 * their answer in Result. getSimpleSceneAll, getSimpleSceneListByType and sceneTab are Flows to
 * observe, and the refresh methods return nothing.
 */
package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * The scenes of a home as the app keeps them: fetched from the scene cloud, cached in the local
 * database, and saved back.
 */
interface ScenePedestalRepository<T : ILinkageRule> {
    /**
     * Being a Channel, each sent pair reaches only one receiver. sceneTab carries the same pair
     * type as a Flow.
     */
    val internalSceneTab: Channel<Pair<SceneType, Boolean>>

    /**
     * Failure comes back inside the Result rather than as an empty list.
     */
    suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<T>>

    suspend fun getRemoteSimpleScenesByType(relationId: Long?, sceneType: Int, page: Int?, pageSize: Int?): Result<List<T>>

    suspend fun getSceneALlMemberCache(relationId: Long?): List<T>

    suspend fun getSceneAll(relationId: Long?): List<T>

    suspend fun getSceneDetail(relationId: Long?, sceneId: String, isForce: Boolean): T?

    suspend fun getSceneDetailData(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailDataV1(relationId: Long?, sceneId: String, ruleGenre: Int?, homeMode: Boolean): T?

    suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): T?

    val sceneTab: Flow<Pair<SceneType, Boolean>>

    suspend fun getScenesByType(relationId: Long?, sceneType: Int): List<T>

    suspend fun getSimpleScene(relationId: Long?, sceneId: String): T?

    fun getSimpleSceneAll(relationId: Long?): Flow<List<T>>

    /**
     * Local and remote variants share a signature; only the name says where the list comes from.
     */
    suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<T>

    suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<T>

    suspend fun getSimpleSceneFromLocal(relationId: Long?, sceneId: String): T?

    fun getSimpleSceneListByType(relationId: Long?, type: Int): Flow<List<T>>

    /**
     * Returns Unit, so the refreshed scenes can only be read back through the other methods.
     */
    suspend fun refreshSimpleSceneAll(relationId: Long?)

    suspend fun refreshSimpleScenesByType(relationId: Long?, type: Int, page: Int?, pageSize: Int?)

    suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: T): T?

    suspend fun saveScene(relationId: Long?, sceneData: T): T?
}
