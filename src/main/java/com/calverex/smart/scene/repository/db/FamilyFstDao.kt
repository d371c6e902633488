package com.calverex.smart.scene.repository.db

import androidx.room.Dao

/** The scene settings of each home kept in the scene database. */
@Dao
interface FamilyFstDao {
    fun insert(familySettingEntity: FamilySettingEntity): Long
    fun queryFamilySetting(homeId: Long): List<FamilySettingEntity>?
}
