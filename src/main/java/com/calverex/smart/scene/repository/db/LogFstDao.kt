package com.calverex.smart.scene.repository.db

import androidx.room.Dao

/** The scene run logs kept in the scene database. */
@Dao
interface LogFstDao {
    fun deleteById(relationId: Long, eventId: String)
    fun insert(logEntity: LogEntity)
    fun searchAllById(relationId: Long, eventId: String): List<LogEntity>
    fun searchLogById(id: String): LogEntity?
    fun searchLogByIdAndEventId(id: String, eventId: String): LogEntity?
}
