package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import androidx.room.Database
import androidx.room.RoomDatabase
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao

/** The AI assistant's history on the phone: one table of the messages sent and answered. */
@Database(entities = [ThingAIHistory::class], version = 3)
abstract class ThingAIDatabase : RoomDatabase() {
    abstract fun textDao(): ThingAIHistoryDao
}
