/*
 * Records are written whole and deleted by primary key; reads find one by id, the newest for a
 * path within an inclusive time window, or all of a user's device newest first, and the single
 * reads return null when nothing matches.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The upload history's queries; HistoryInfoDao_Impl runs them.
 */
@Dao
interface HistoryInfoDao {
    /**
     * An existing row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryInfo(historyInfo: P2PHistoryInfo)

    @Delete
    fun deleteUploadHistoryListById(historyInfo: P2PHistoryInfo)

    @Query("SELECT * FROM P2PHistoryInfo WHERE id = (:historyId) ORDER BY timestamp desc")
    fun getUploadHistoryListById(historyId: String?): P2PHistoryInfo?

    @Query("SELECT * FROM P2PHistoryInfo WHERE path = (:path) and timestamp >= :lastUpTime and timestamp <= :curTime ORDER BY timestamp desc")
    fun getUploadHistoryByFileAndTime(path: String?, lastUpTime: Long, curTime: Long): P2PHistoryInfo?

    @Query("SELECT * FROM P2PHistoryInfo WHERE uId = (:uId) AND deviceId = (:deviceId) ORDER BY timestamp desc")
    fun getUploadHistoryListByDeviceIdAndUid(uId: String?, deviceId: String?): List<P2PHistoryInfo>
}
