/*
 * Declares access to recommended scenes through two flows of scene lists and a set of suspend
 * calls that fetch, refresh, dislike or add recommendations and look up product links. Every
 * function is suspend, and all but refreshUnifiedRecommendAll take a nullable relationId; that one
 * takes a gid instead. Results range from flat lists to sectioned V2 lists and AIGC scene data.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import kotlinx.coroutines.flow.Flow

interface RecommendRepository {
    val recommendListData: Flow<List<RecommendScene>>

    val collectListData: Flow<List<RecommendScene>>

    suspend fun getHomeRecommend(relationId: Long?): List<RecommendScene>

    /**
     * ruleGenre and quantity are nullable, so either filter can be left unset; the all-list call
     * below takes the same three arguments but returns sectioned results.
     */
    suspend fun getRecommendV2List(relationId: Long?, ruleGenre: Int?, quantity: Int?): List<RecommendSceneV2>

    suspend fun getRecommendV2AllList(relationId: Long?, ruleGenre: Int?, quantity: Int?): List<SectionRecommendSceneV2>

    suspend fun getRecommendAll(relationId: Long?): List<RecommendScene>

    /**
     * Takes the recommendation id as a Long, while dislikeRecommend takes a String id plus its
     * source.
     */
    suspend fun unlikeRecommend(relationId: Long?, recommendId: Long): Boolean

    suspend fun requestRecommendDetail(relationId: Long?, sceneId: String): RecommendScene

    suspend fun requireRecommendMatchTwo(relationId: Long?): Boolean

    suspend fun refreshRecommendAll(relationId: Long?)

    suspend fun refreshUnifiedRecommendAll(gid: Long?, sourceId: String, size: Int, withAdded: Boolean, devId: String?)

    suspend fun refreshCollectAll(relationId: Long?)

    suspend fun getOemProductUrl(relationId: Long?, productId: String, countryCode: String): ProductUrl

    suspend fun getProductUrl(relationId: Long?, productId: String, countryCode: String): PublicProductUrl

    /**
     * templateIds is one String for several templates, against the single templateId of
     * addAIGCDeviceRecommendScene; only a Boolean outcome comes back.
     */
    suspend fun batchAddAIGCDeviceRecommendScenes(relationId: Long?, deviceId: String, templateIds: String): Boolean

    suspend fun dislikeRecommend(relationId: Long?, recommendId: String, recommendSource: String): Boolean

    /**
     * size, from and recommendSource are all nullable here, whereas getRecommendsByDevice requires
     * a size.
     */
    suspend fun getAIGCRecommendsByDevice(relationId: Long?, deviceId: String, size: Int?, from: String?, recommendSource: String?): List<AIGCRecommendScene.RecommendSceneData>

    suspend fun getRecommendsByDevice(relationId: Long?, deviceId: String, size: Int): List<RecommendScene>

    suspend fun addAIGCDeviceRecommendScene(relationId: Long?, deviceId: String, templateId: String): AIGCRecommendSceneAddResult
}
