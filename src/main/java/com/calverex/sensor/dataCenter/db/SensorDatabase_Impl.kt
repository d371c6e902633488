/*
 * Implements the Room database for three sensor tables. createOpenHelper wraps a schema delegate
 * in a RoomOpenHelper, and RoomOpenHelper calls the delegate's hooks: it builds the tables on a
 * fresh database, compares their shape with the expected columns on open, and drops them on
 * destructive paths. onOpen stores the opened database and starts the invalidation tracker, which
 * watches the same three tables listed in createInvalidationTracker. The DAO is built on first
 * request and then shared, so every caller of sensorDataDao gets one instance. The auto-migration
 * list and spec set are both empty.
 */
package com.calverex.sensor.dataCenter.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.Delegate
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao
import com.calverex.sensor.dataCenter.db.dao.SensorDataDao_Impl

import java.util.Arrays

/**
 * Subclass of SensorDatabase that supplies the open helper, the invalidation tracker, table
 * clearing and the DAO that the Room runtime asks for.
 */
class SensorDatabase_Impl : SensorDatabase() {
    /**
     * Volatile so that a DAO written inside the synchronized block in sensorDataDao is visible to
     * threads that read it on the unsynchronized fast path.
     */
    @Volatile
    private var _sensorDataDao: SensorDataDao? = null

    /**
     * The database name, the context and the SQLite implementation all come from the caller's
     * config, and only the schema callback is supplied here.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) declares schema version 1. The first hash passed after the delegate is the
        // same string that createAllTables writes into room_master_table.
        val _openCallback =
            RoomOpenHelper(
                config,
                object : Delegate(1) {
                    // Runs only on a fresh database. SENSOR_DATA and SENSOR_DAY_DATA are keyed on
                    // timestamp alone, so a second row with the same timestamp collides with the
                    // first. sensor_data_record is keyed on the pair, so (100, 200) and (100, 300)
                    // can both exist.
                    override fun createAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `SENSOR_DATA` (`timestamp` INTEGER NOT NULL, `value` REAL NOT NULL, `from` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))"
                        )
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `SENSOR_DAY_DATA` (`timestamp` INTEGER NOT NULL, `min_value` REAL NOT NULL, `min_timestamp` INTEGER NOT NULL, `max_value` REAL NOT NULL, `max_timestamp` INTEGER NOT NULL, `total_value` REAL NOT NULL, `total_count` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))"
                        )
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `sensor_data_record` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`startTime`, `endTime`))"
                        )
                        // room_master_table holds the identity hash, and INSERT OR REPLACE under a
                        // fixed id keeps it to a single row whether or not that row already
                        // exists.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                        db.execSQL(
                            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea79cefa6f5d77d91164e469dbb5f305')"
                        )
                    }

                    // Drops the three entity tables but leaves room_master_table, then tells each
                    // registered callback about the destructive migration. A null callback list
                    // skips the notification.
                    override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `SENSOR_DATA`")
                        db.execSQL("DROP TABLE IF EXISTS `SENSOR_DAY_DATA`")
                        db.execSQL("DROP TABLE IF EXISTS `sensor_data_record`")
                        if (mCallbacks != null) {
                            for (index in mCallbacks!!.indices) {
                                mCallbacks!![index].onDestructiveMigration(db)
                            }
                        }
                    }

                    // Forwards creation to every registered callback once the tables exist, and
                    // does nothing when no callbacks are registered.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        if (mCallbacks != null) {
                            for (index in mCallbacks!!.indices) {
                                mCallbacks!![index].onCreate(db)
                            }
                        }
                    }

                    // mDatabase is set before the tracker is initialised and before the callbacks
                    // run, so both work on the database opened here.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        mDatabase = db
                        internalInitInvalidationTracker(db)
                        if (mCallbacks != null) {
                            for (index in mCallbacks!!.indices) {
                                mCallbacks!![index].onOpen(db)
                            }
                        }
                    }

                    // Removes full-text-search sync triggers before any migration runs.
                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(db)
                    }

                    override fun onPostMigrate(db: SupportSQLiteDatabase) {
                    }

                    // Builds the expected TableInfo for each table and compares it with
                    // TableInfo.read on the live database, in the order SENSOR_DATA,
                    // SENSOR_DAY_DATA, sensor_data_record. It returns a failure at the first
                    // mismatch, with a message that names the table, its entity class and both
                    // descriptions. The result is valid only when all three tables match.
                    override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
                        val _columnsSensorData = HashMap<String, Column>(3)
                        // The Column arguments are name, affinity, not-null flag, primary-key
                        // position (1 for the first key column, 0 for a column outside the key),
                        // default value and origin. Every column here is NOT NULL with no default,
                        // as in the CREATE statements.
                        _columnsSensorData.put("timestamp", Column("timestamp", "INTEGER", true, 1, null, 1))
                        _columnsSensorData.put("value", Column("value", "REAL", true, 0, null, 1))
                        _columnsSensorData.put("from", Column("from", "INTEGER", true, 0, null, 1))
                        // Both sets are empty, so the expected table has no foreign keys or
                        // indices, and a live table that has any will fail validation.
                        val _foreignKeysSensorData = HashSet<ForeignKey>(0)
                        val _indicesSensorData = HashSet<Index>(0)
                        val _infoSensorData = TableInfo(
                            "SENSOR_DATA",
                            _columnsSensorData,
                            _foreignKeysSensorData,
                            _indicesSensorData
                        )
                        val _existingSensorData = TableInfo.read(db, "SENSOR_DATA")
                        if (!_infoSensorData.equals(_existingSensorData)) {
                            return ValidationResult(
                                false,
                                "SENSOR_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDataEntity).\n" +
                                        " Expected:\n" + _infoSensorData + "\n" +
                                        " Found:\n" + _existingSensorData
                            )
                        }
                        val _columnsSensorDayData = HashMap<String, Column>(7)
                        _columnsSensorDayData.put(
                            "timestamp", Column(
                                "timestamp", "INTEGER", true, 1, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "min_value", Column(
                                "min_value", "REAL", true, 0, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "min_timestamp", Column(
                                "min_timestamp", "INTEGER", true, 0, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "max_value", Column(
                                "max_value", "REAL", true, 0, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "max_timestamp", Column(
                                "max_timestamp", "INTEGER", true, 0, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "total_value", Column(
                                "total_value", "REAL", true, 0, null, 1
                            )
                        )
                        _columnsSensorDayData.put(
                            "total_count", Column(
                                "total_count", "INTEGER", true, 0, null, 1
                            )
                        )
                        val _foreignKeysSensorDayData = HashSet<ForeignKey>(0)
                        val _indicesSensorDayData = HashSet<Index>(0)
                        val _infoSensorDayData = TableInfo(
                            "SENSOR_DAY_DATA", _columnsSensorDayData, _foreignKeysSensorDayData,
                            _indicesSensorDayData
                        )
                        val _existingSensorDayData = TableInfo.read(db, "SENSOR_DAY_DATA")
                        if (!_infoSensorDayData.equals(_existingSensorDayData)) {
                            return ValidationResult(
                                false,
                                "SENSOR_DAY_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity).\n" +
                                        " Expected:\n" + _infoSensorDayData + "\n" +
                                        " Found:\n" + _existingSensorDayData
                            )
                        }
                        val _columnsSensorDataRecord = HashMap<String, Column>(2)
                        _columnsSensorDataRecord.put(
                            "startTime", Column(
                                "startTime", "INTEGER", true, 1, null, 1
                            )
                        )
                        // endTime is position 2 of the composite key, after startTime at position
                        // 1. Swapping them would no longer match PRIMARY KEY(`startTime`,
                        // `endTime`).
                        _columnsSensorDataRecord.put(
                            "endTime", Column(
                                "endTime", "INTEGER", true, 2, null, 1
                            )
                        )
                        val _foreignKeysSensorDataRecord = HashSet<ForeignKey>(0)
                        val _indicesSensorDataRecord = HashSet<Index>(0)
                        val _infoSensorDataRecord = TableInfo(
                            "sensor_data_record", _columnsSensorDataRecord,
                            _foreignKeysSensorDataRecord, _indicesSensorDataRecord
                        )
                        val _existingSensorDataRecord = TableInfo.read(db, "sensor_data_record")
                        if (!_infoSensorDataRecord.equals(_existingSensorDataRecord)) {
                            return ValidationResult(
                                false,
                                "sensor_data_record(com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity).\n" +
                                        " Expected:\n" + _infoSensorDataRecord + "\n" +
                                        " Found:\n" + _existingSensorDataRecord
                            )
                        }
                        return ValidationResult(true, null)
                    }
                },
                "ea79cefa6f5d77d91164e469dbb5f305",
                "1012efe193659754c6360c4a73bf5ab5"
            )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * There are no shadow tables or views, so the tracker observes exactly the three entity
     * tables, and writes to room_master_table notify no observer.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables, "SENSOR_DATA", "SENSOR_DAY_DATA",
            "sensor_data_record"
        )
    }

    /**
     * Deletes every row but keeps the tables. All three deletes run in one transaction, so either
     * all three tables end up empty or none do.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread, since the work below blocks.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `SENSOR_DATA`")
            _db.execSQL("DELETE FROM `SENSOR_DAY_DATA`")
            _db.execSQL("DELETE FROM `sensor_data_record`")
            super.setTransactionSuccessful()
        } finally {
            // Sits in finally so the transaction ends even when a DELETE throws; in that case
            // setTransactionSuccessful was never reached and the deletes roll back.
            super.endTransaction()
            // Runs a full WAL checkpoint before VACUUM, and closes the cursor at once because only
            // the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction leaves it open and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Returns an empty list and ignores the specs map it is given.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = Arrays.asList<Migration>()
        return _autoMigrations
    }

    /**
     * Maps the DAO interface to the converter classes that its implementation reports it needs.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(SensorDataDao::class.java, SensorDataDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, in line with the empty auto-migration list.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Double-checked locking: the fast path reads the volatile field without a lock, and the first
     * callers contend on the database's monitor. The null check inside the block means only one
     * SensorDataDao_Impl is built. For example, if two threads both see null, one builds the DAO
     * and the other finds it set and returns that same instance.
     */
    override fun sensorDataDao(): SensorDataDao {
        if (_sensorDataDao != null) {
            return _sensorDataDao!!
        } else {
            synchronized(this) {
                if(_sensorDataDao == null) {
                    _sensorDataDao = SensorDataDao_Impl(this)
                }
                return _sensorDataDao!!
            }
        }
    }
}
