package com.calverex.smart.scene.repository.util

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.db.SceneDataBase
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

@OptIn(FlowPreview::class)
object CacheLoaderUtil {

    /**
     * Read and written from any thread; it is true only until the first getCacheFlow call, which
     * switches it to false so later calls skip the preference cache.
     */
    @Volatile
    private var coldLaunch = true

    /**
     * Holds the concatenated flow built on that first call; it is assigned only there and returned
     * once.
     */
    private lateinit var cacheFlow: Flow<List<NormalScene>>

    /**
     * Reads the manual and automation entries stored under "relationId&type" keys and joins them,
     * manual scenes first; an empty or missing entry adds nothing.
     */
    private fun getAllCachedScenes(relationId: String): List<NormalScene> {
        val manualKey = "$relationId&${SceneType.SCENE_TYPE_MANUAL.type}"
        val autoKey = "$relationId&${SceneType.SCENE_TYPE_AUTOMATION.type}"
        val cachedManual = ThingSecurityUserSharePreferenceUtil.getString(manualKey,"")
        val cachedAuto = ThingSecurityUserSharePreferenceUtil.getString(autoKey,"")
        L.i("DefaultScenePedestalRepository", "MMKVCache content: $cachedManual\n$cachedAuto")
        val allScenes = mutableListOf<NormalScene>()
        // A parse result of null adds nothing, so a blank or null list never reaches the caller.
        if(cachedManual.isNotEmpty()) allScenes.addAll(JSON.parseArray(cachedManual, NormalScene::class.java) ?: emptyList())
        if(cachedAuto.isNotEmpty()) allScenes.addAll(JSON.parseArray(cachedAuto, NormalScene::class.java) ?: emptyList())
        return allScenes
    }

    /**
     * The key is "relationId&sceneType", so relation "42" with type 2 reads "42&2", the same key
     * cacheSceneJsonByType writes.
     */
    private fun getCachedScenesByType(relationId: String, sceneType: Int): List<NormalScene> {
        val key = "$relationId&$sceneType"
        val cached = ThingSecurityUserSharePreferenceUtil.getString(key,"")
        L.i("DefaultScenePedestalRepository", "MMKVCache content by sceneType: $sceneType is: $cached")
        val scenes = mutableListOf<NormalScene>()
        if(cached.isNotEmpty()) scenes.addAll(JSON.parseArray(cached, NormalScene::class.java) ?: emptyList())
        return scenes
    }

    /**
     * The preferences are read and parsed as soon as this is called, not when the flow is
     * collected, so the emitted list is a snapshot from call time.
     */
    private fun getMMKVCache(relationId: String, sceneType: Int?): Flow<List<NormalScene>> {
        val cachedScenes = if (sceneType == null) {
            getAllCachedScenes(relationId)
        } else {
            getCachedScenesByType(relationId, sceneType)
        }
        // A non-empty list is emitted exactly once.
        return cachedScenes.takeIf { it.isNotEmpty() }?.let {
            flow<List<NormalScene>> {
                L.i("DefaultScenePedestalRepository", "MMKVCache flow{sceneType=$sceneType} emit, list: ${it.size}")
                emit(it)
            }
        } ?: flow<List<NormalScene>> {
            L.i("DefaultScenePedestalRepository", "MMKVCache flow{sceneType=$sceneType} is empty")
        }
    }

    fun cacheSceneJson(relationId: Long?, serverData: List<NormalScene>?){
        // Stores the whole list under the bare relation id, without a type suffix.
        ThingSecurityUserSharePreferenceUtil.set(relationId?.toString(), JSON.toJSONString(serverData))
    }

    fun cacheSceneJsonByType(relationId: Long?, sceneType: Int, serverData: List<NormalScene>?) {
        // A null relationId turns into the text "null" in the key, so it is stored as
        // "null&sceneType".
        ThingSecurityUserSharePreferenceUtil.set("${relationId?.toString()}&$sceneType", JSON.toJSONString(serverData))
    }

    fun deleteRelationCache(relationId: Long?) {
        // This removes only the bare-id key; "&type" entries stay in place.
        ThingSecurityUserSharePreferenceUtil.remove(relationId?.toString())
    }

    fun deleteRelationCacheByType(relationId: Long?, sceneType: Int) {
        ThingSecurityUserSharePreferenceUtil.remove("${relationId}&$sceneType")
    }

    @FlowPreview
    fun getCacheFlow (
        relationId: Long,
        sceneDb: SceneDataBase,
        sceneType: Int? = null /*allCache 时传null*/,
    ): Flow<List<NormalScene>> {
        // A null sceneType selects every scene of the relation; otherwise only that type is loaded
        // from the database.
        val dbFlow = if (sceneType == null) {
            DBUtil.getDbSceneAll(relationId.toString(), sceneDb)
        } else {
            DBUtil.getDbScenesByType(relationId.toString(), sceneType, sceneDb).asFlow()
        }.catch { e ->
            L.e("DefaultScenePedestalRepository-dbFlow", e.message, e)
            // Database errors are logged and swallowed, so the flow just ends. A message about a
            // non-database file also sends an analytics event.
            if (e.message?.contains("file is not a database") == true)
                RepositoryAnalysisUtil.eventMap("thing_xz3n741ev9u749aepms6iaafh8be5obg")
        }.onCompletion {
            L.i("DefaultScenePedestalRepository-dbFlow", "relationId=$relationId-{sceneType=$sceneType} onComplete.")
        }
        // Only the first call puts the cached preference list ahead of the database result.
        // flattenConcat collects the preference flow to its end before the database flow starts.
        return if (coldLaunch){
            cacheFlow = flowOf(
                getMMKVCache(relationId.toString(),sceneType),
                dbFlow.map { list ->
                    L.i("DefaultScenePedestalRepository", "Concat Dd flow{sceneType=$sceneType} map, list: ${list?.size}")
                    // A null database list maps to an empty list, so collectors never get null.
                    list?.map { it.mapToNormalScene() } ?: emptyList()
                }
            ).flattenConcat()
            coldLaunch = false
            cacheFlow
        } else {
            // Every call after the first returns database results only.
            dbFlow.map { list ->
                L.i("DefaultScenePedestalRepository", "Dd flow{sceneType=$sceneType} map, list: ${list?.size}")
                list?.map { it.mapToNormalScene() } ?: emptyList()
            }
        }
    }

}
