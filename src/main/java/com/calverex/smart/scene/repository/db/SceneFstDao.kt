/*
 * Declares the Room reads and writes of scene rows, with owners keyed by a String ownerId. The
 * get* list reads return once, while the two search* list reads return Flows.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/** The scenes of each owner (home) kept in the scene database. */
@Dao
interface SceneFstDao {
    fun insert(scene: SceneEntity): Long
    fun insertAll(scenes: List<SceneEntity>): List<Long>
    fun update(scene: SceneEntity): Int
    fun batchUpdate(sceneList: List<SceneEntity>): Int
    fun deleteAll(ownerId: String): Int
    fun deleteScenesByType(ownerId: String, ruleGenre: Int): Int
    fun deleteScene(sceneId: String): Int
    fun deleteBatchScene(sceneIds: List<String>): Int
    fun searchAllScenes(ownerId: String): Flow<List<SceneEntity>>
    fun searchScenesByType(ownerId: String, ruleGenre: Int): Flow<List<SceneEntity>>
    fun getScenesByType(ownerId: String, ruleGenre: Int): List<SceneEntity>
    fun getAllScenes(ownerId: String): List<SceneEntity>
    fun selectScenesWithSceneIds(ids: List<String>): List<SceneEntity>
    /**
     * saveDetailScene inserts a new row at this value minus one; for example, a minimum of 0 puts
     * the new row at -1.
     */
    fun searchMinPosition(ownerId: String): Int
    fun searchScene(sceneId: String): SceneEntity?
}
