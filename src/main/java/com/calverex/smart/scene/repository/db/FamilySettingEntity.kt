/*
 * Room table with one row per home keyed by homeId, holding a last time and a new-cycle flag that
 * starts true.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FamilySettingEntity(
    @PrimaryKey @ColumnInfo
    var homeId: Long = 0,
    @ColumnInfo
    var lastTime: Long = 0,
    @ColumnInfo
    var isNewCycle: Boolean = true
)
