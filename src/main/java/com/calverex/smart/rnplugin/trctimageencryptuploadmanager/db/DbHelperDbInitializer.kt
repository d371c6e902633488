/*
 * Builds the Room database named DbHelper.DB_NAME from DbHelper's application context, registering
 * DbHelper.CreatedCallBack and every migration in DbHelper.MIGRATIONS. Each invoke() call builds a
 * new database instance.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Room

internal object DbHelperDbInitializer : Function0<P2PHistoryDatabase> {
    override fun invoke(): P2PHistoryDatabase =
        Room.databaseBuilder(DbHelper.application.applicationContext, P2PHistoryDatabase::class.java, DbHelper.DB_NAME)
                .addCallback(DbHelper.CreatedCallBack)
                .addMigrations(*DbHelper.MIGRATIONS)
                .build()
}
