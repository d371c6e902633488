package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.db.LocationEntity
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.repository.mapToEntity
import kotlinx.coroutines.flow.Flow

/**
 * The scene database's reads and writes the repositories share: scenes by home (ownerId) and
 * type, and the cities of a country. Writes that remove or change scenes reset the geofences.
 */
object DBUtil {
    fun getDbSceneAll(ownerId: String, sceneDb: SceneDataBase): Flow<List<SceneEntity>> =
        sceneDb.sceneFtsDao().searchAllScenes(ownerId)

    /** The home's scenes of one type, in their order; see [ScenesQuery]. */
    fun getDbScenesByType(ownerId: String, sceneType: Int, sceneDb: SceneDataBase): ScenesQuery =
        ScenesQuery(sceneDb.sceneFtsDao().searchScenesByType(ownerId, sceneType))

    fun getAllScenesInDb(ownerId: String, sceneDb: SceneDataBase): List<SceneEntity>? =
        sceneDb.sceneFtsDao().getAllScenes(ownerId)

    fun getScenesByTypeInDb(ownerId: String, sceneType: Int, sceneDb: SceneDataBase): List<SceneEntity>? =
        sceneDb.sceneFtsDao().getScenesByType(ownerId, sceneType)

    fun getDbScene(sceneId: String, sceneDb: SceneDataBase): NormalScene? =
        sceneDb.sceneFtsDao().searchScene(sceneId)?.mapToNormalScene()

    /** Updates the scene's row in place, or adds it ahead of the home's others. */
    fun saveDetailScene(homeId: Long, scene: NormalScene, sceneDb: SceneDataBase, sceneService: ISceneService) {
        val dao = sceneDb.sceneFtsDao()
        val row = scene.id?.let { dao.searchScene(it) }
        if (row != null) {
            row.updateFields(scene)
            dao.update(row)
        } else {
            val ownerId = homeId.toString()
            dao.insert(scene.mapToEntity(dao.searchMinPosition(ownerId) - 1).also {
                it.ownerId = ownerId
                it.fullData = true
            })
        }
        GeofenceUtil.resetGeofence(sceneService)
    }

    fun deleteBatchDbScene(sceneIds: List<String>, sceneDb: SceneDataBase, sceneService: ISceneService) {
        sceneDb.sceneFtsDao().deleteBatchScene(sceneIds)
        GeofenceUtil.resetGeofence(sceneService)
    }

    fun deleteDbScene(sceneId: String, sceneDb: SceneDataBase, sceneService: ISceneService) {
        sceneDb.sceneFtsDao().deleteScene(sceneId)
        GeofenceUtil.resetGeofence(sceneService)
    }

    fun deleteDbSceneAll(ownerId: String, sceneDb: SceneDataBase) {
        sceneDb.sceneFtsDao().deleteAll(ownerId)
    }

    fun deleteDbScenesByType(ownerId: String, sceneType: Int, sceneDb: SceneDataBase) {
        sceneDb.sceneFtsDao().deleteScenesByType(ownerId, sceneType)
    }

    /** Sets the enabled state of the scene's row, if the database has it. */
    fun modifyDbScene(sceneId: String, enable: Boolean, sceneDb: SceneDataBase, sceneService: ISceneService) {
        val dao = sceneDb.sceneFtsDao()
        dao.searchScene(sceneId)?.let {
            it.enabled = enable
            dao.update(it)
        }
        GeofenceUtil.resetGeofence(sceneService)
    }

    /** Gives each listed scene the listed rooms. */
    fun modifyRoomBatchDbScene(sceneIds: List<String>, roomIds: List<String>, sceneDb: SceneDataBase) {
        val dao = sceneDb.sceneFtsDao()
        val rows = dao.selectScenesWithSceneIds(sceneIds)
        rows.forEach { it.roomIds = roomIds.filter { id -> id.isNotEmpty() } }
        dao.batchUpdate(rows)
    }

    fun getDbCityAll(countryCode: String, sceneDb: SceneDataBase): List<LocationEntity>? =
        sceneDb.locationFstDao().searchAllLocation(countryCode)

    fun saveCity(countryCode: String, list: List<LocationCity>, sceneDb: SceneDataBase) {
        sceneDb.locationFstDao().insertAll(list.map {
            LocationEntity(it.area, it.province, it.city, it.cityId, it.pinyin, countryCode)
        })
    }

    /** A scene query: its flow emits the rows, and again each time the table changes. */
    class ScenesQuery(private val rows: Flow<List<SceneEntity>>) {
        fun asFlow(): Flow<List<SceneEntity>> = rows
    }
}
