package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import android.app.Application
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.calverex.smart.sdk.ThingSdk

/**
 * Holds the upload history's Room database, built once on first use by DbHelperDbInitializer.
 */
object DbHelper {
    const val DB_NAME = "p2p_history_info.db"

    val application: Application
        get() = ThingSdk.getApplication()

    /** Version 1 is the only schema so far: no migration yet. */
    @JvmField
    val MIGRATIONS: Array<Migration> = arrayOf()

    object CreatedCallBack : RoomDatabase.Callback()

    @JvmStatic
    val db: P2PHistoryDatabase by lazy(DbHelperDbInitializer)
}
