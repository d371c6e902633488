package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Room

/**
 * Builds the Room database from DbHelper's name, created callback and migrations, using the
 * application context.
 */
internal object DbHelperDbInitializer : Function0<P2PHistoryDatabase> {
    /**
     * MIGRATIONS is spread as varargs, so every entry is registered.
     */
    override fun invoke(): P2PHistoryDatabase =
        Room.a<P2PHistoryDatabase>(DbHelper.application.applicationContext, DbHelper.DB_NAME, P2PHistoryDatabase::class.java)
                .addCallback(DbHelper.CreatedCallBack)
                .addMigrations(*DbHelper.MIGRATIONS)
                .build()
}
