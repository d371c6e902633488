package com.calverex.smart.scene.repository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** The app's scene database: scenes, run logs, cities and home settings (SceneDataBase_Impl). */
@Database(
    entities = [SceneEntity::class, LocationEntity::class, LogEntity::class, FamilySettingEntity::class],
    version = 10,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class SceneDataBase : RoomDatabase() {
    abstract fun sceneFtsDao(): SceneFstDao
    abstract fun logFstDao(): LogFstDao
    abstract fun locationFstDao(): LocationFstDao
    abstract fun familyFstDao(): FamilyFstDao

    companion object {
        private const val DATABASE_NAME = "scene_database"

        /** The app's scene database file; a schema change drops the cached rows, the cloud has them. */
        fun buildDatabase(context: Context): SceneDataBase =
            Room.databaseBuilder(context.applicationContext, SceneDataBase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
