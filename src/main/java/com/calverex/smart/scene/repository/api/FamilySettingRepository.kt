/*
 * Declares a per-relationId store of a last time and a cycle flag, which queryLastTime reads
 * together as one pair.
 */
package com.calverex.smart.scene.repository.api


interface FamilySettingRepository {
    val relationId: Long

    suspend fun queryLastTime(relationId: Long?): Pair<Long, Boolean>

    suspend fun saveCycle(relationId: Long?, newCycle: Boolean): Long

    suspend fun saveLastTime(relationId: Long?, time: Long): Long
}
