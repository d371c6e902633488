package com.calverex.smart.scene.repository.db

import androidx.room.Dao

/** The cities kept in the scene database. */
@Dao
interface LocationFstDao {
    fun insertAll(locationList: List<LocationEntity>)
    fun searchAllLocation(key: String): List<LocationEntity>
}
