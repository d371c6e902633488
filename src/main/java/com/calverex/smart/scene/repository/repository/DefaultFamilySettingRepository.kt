/*
 * Reads and updates one family's last time and new-cycle flag in the scene database. The family
 * row is always found through RelationUtil.getRelationId(). Each save first queries the row, then
 * either inserts a new entity or changes the first row found and inserts it again. Reads fall back
 * to a zero time and a new cycle when no row exists.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.FamilySettingEntity
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultFamilySettingRepository @Inject constructor(private val sceneDb: SceneDataBase) : FamilySettingRepository {
    /**
     * Read on every access, with no caching.
     */
    override val relationId: Long
        get() = RelationUtil.getRelationId()

    override suspend fun queryLastTime(relationId: Long?): Pair<Long, Boolean> {

        val familyId=RelationUtil.getRelationId()
        val familySettings= sceneDb.familyFstDao().queryFamilySetting(familyId)
        // Only the first row counts; a null or empty result gives (0L, true).
        return familySettings?.map { it.lastTime to it.isNewCycle }?.getOrNull(0) ?: (0L to true)
    }

    override suspend fun saveCycle(relationId: Long?, newCycle: Boolean): Long {
        val familyId=RelationUtil.getRelationId()
        val familySetting= sceneDb.familyFstDao().queryFamilySetting(familyId)?.getOrNull(0)
        // A missing row is created with a zero time and the given flag; otherwise only the flag
        // changes, and the returned value is what the DAO insert returns.
        return if (familySetting==null){
            sceneDb.familyFstDao().insert(FamilySettingEntity(familyId, 0, newCycle))
        }else{
            familySetting.isNewCycle=newCycle
            sceneDb.familyFstDao().insert(familySetting)
        }
    }

    override suspend fun saveLastTime(relationId: Long?, time: Long): Long {
        val familyId=RelationUtil.getRelationId()
        val familySetting= sceneDb.familyFstDao().queryFamilySetting(familyId)?.getOrNull(0)
        // A missing row is created with the given time and a true flag; otherwise only the time
        // changes, and the existing flag is kept.
        return if (familySetting==null){
            sceneDb.familyFstDao().insert(FamilySettingEntity(familyId, time, true))
        }else{
            familySetting.lastTime=time
            sceneDb.familyFstDao().insert(familySetting)
        }
    }
}
