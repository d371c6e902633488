/*
 * Sets up a Room database that holds one SensorsData table keyed by timeStamp, and creates a
 * single DAO for it. createOpenHelper gives Room a delegate whose hooks create, drop, validate and
 * open the schema, and pass each event on to any registered callbacks. When the database opens,
 * the delegate stores it and starts the invalidation tracker, which watches only SensorsData.
 * clearAllTables empties that table inside a transaction, then checkpoints and vacuums the file.
 * The auto-migration spec set and the auto-migration list given to Room are both empty.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SensorsDataBase_Impl : SensorsDataBase() {
  /**
   * The DAO is built at most once, on the first sensorsDataDao() call, and it is bound to this
   * database instance.
   */
  private val _sensorsDataDao: Lazy<SensorsDataDao> = lazy {
    SensorsDataDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 1 is given to the delegate, and RoomOpenHelper calls the hooks below as the
    // file is created, opened or migrated.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // timeStamp alone is the primary key, so two readings with the same timestamp cannot both
        // be stored, even when their dpId values differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SensorsData` (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, `dpId` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22afb3c8812ae36aea8debc30732b94a')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `SensorsData`")
        // Callbacks hear of the destructive migration only after the table is dropped; a null
        // callback list just skips the notification.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is assigned first so that the tracker setup and the callbacks that follow all
        // work against this open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // FTS sync triggers are removed before any migration runs; onPostMigrate below does
        // nothing afterwards.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSensorsData: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // In each Column, true marks the column NOT NULL and the number is its primary-key
        // position: 1 for timeStamp, 0 for the columns outside the key.
        _columnsSensorsData.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorsData.put("value", TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorsData.put("dpId", TableInfo.Column("dpId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSensorsData: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSensorsData: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSensorsData: TableInfo = TableInfo("SensorsData", _columnsSensorsData,
            _foreignKeysSensorsData, _indicesSensorsData)
        val _existingSensorsData: TableInfo = TableInfo.read(db, "SensorsData")
        // The expected table is compared with what TableInfo.read finds in the file. For example,
        // a missing dpId column or a TEXT value column fails the check, and the returned message
        // shows both layouts.
        if (!_infoSensorsData.equals(_existingSensorsData)) {
          return RoomOpenHelper.ValidationResult(false, "SensorsData(com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData).\n"
                  + " Expected:\n" + _infoSensorsData + "\n"
                  + " Found:\n" + _existingSensorsData)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "22afb3c8812ae36aea8debc30732b94a", "aee12069f430233df0bb423b58d65ca5")
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfigBuilder.name(config.name)
    _sqliteConfigBuilder.callback(_openCallback)
    // The factory from config builds the real helper from the context, file name and callback set
    // just above.
    return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build())
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow tables or views are mapped, so SensorsData is the only table whose changes are
    // observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SensorsData")
  }

  override fun clearAllTables() {
    // Calls made from the main thread are rejected before any database work starts.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `SensorsData`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint writes the deletions into the file.
      // VACUUM then runs only if no outer transaction is still open, because SQLite does not allow
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // The converters this DAO needs are taken from SensorsDataDao_Impl.
    _typeConvertersMap.put(SensorsDataDao::class.java, SensorsDataDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created DAO instance.
   */
  override fun sensorsDataDao(): SensorsDataDao = _sensorsDataDao.value
}
