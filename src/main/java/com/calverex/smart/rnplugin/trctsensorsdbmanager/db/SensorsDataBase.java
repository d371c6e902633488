/*
 * A Room database at schema version 1 with one table, sensor samples, reached only through its
 * DAO.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The sensor chart's sample database.
 */
@Database(entities = {SensorsData.class}, version = 1, exportSchema = false)
public abstract class SensorsDataBase extends RoomDatabase {
    // Room generates the body of this accessor.
    public abstract SensorsDataDao sensorsDataDao();
}
