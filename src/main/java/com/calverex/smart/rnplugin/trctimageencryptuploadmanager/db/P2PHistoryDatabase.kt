/*
 * Declares a Room database at schema version 1 with one entity table, and keeps the DAO from
 * createDao() in a lazy property, so later reads of historyInfoDao reuse the first instance.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [P2PHistoryInfo::class], version = 1)
abstract class P2PHistoryDatabase : RoomDatabase() {
    abstract fun createDao(): HistoryInfoDao
    val historyInfoDao: HistoryInfoDao by lazy { createDao() }
}
