/*
 * Implements the abstract database: the SQLite open helper that creates, validates and migrates
 * the P2PHistoryInfo table, the invalidation tracker for that table, table clearing, and the
 * single DAO. createOpenHelper wraps a RoomOpenHelper delegate for version 1. Its hooks run when
 * the file is created, opened or migrated, and they forward those events to the callbacks
 * registered on the builder. createDao hands out one HistoryInfoDao_Impl, built on first request
 * under a lock.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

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

class P2PHistoryDatabase_Impl : P2PHistoryDatabase() {
  /**
   * Written under the lock in createDao and read outside it. Volatile makes a value set on one
   * thread visible to the unlocked read on others.
   */
  @Volatile
  private var _historyInfoDao: HistoryInfoDao? = null

  override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 1 must agree with the @Database version. The first hash string is the same literal
    // that createAllTables writes into room_master_table, and RoomOpenHelper checks the stored
    // value on open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        // Column types and nullability must match onValidateSchema exactly. id is the text primary
        // key, and timestamp, width, height, size and duration are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `P2PHistoryInfo` (`id` TEXT NOT NULL, `path` TEXT, `type` TEXT, `thumbPath` TEXT, `deviceId` TEXT, `timestamp` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `title` TEXT, `duration` INTEGER NOT NULL, `errorCode` TEXT, `uId` TEXT, PRIMARY KEY(`id`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed row id with INSERT OR REPLACE keeps a single identity row, which is
        // overwritten rather than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '578d38af36e09929ee6f04a8dba92653')")
      }

      // Runs on a destructive migration: it drops the table, then each registered callback is told
      // through onDestructiveMigration.
      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `P2PHistoryInfo`")
        // Each forwarding loop in this delegate skips its work when mCallbacks is null.
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in 0 until callbacks.size) {
            callbacks[_i].onDestructiveMigration(_db)
          }
        }
      }

      // Forwards first-time creation to the registered callbacks, which is how
      // DbHelper.CreatedCallBack is reached when DbHelperDbInitializer registers it.
      override fun onCreate(_db: SupportSQLiteDatabase) {
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in 0 until callbacks.size) {
            callbacks[_i].onCreate(_db)
          }
        }
      }

      override fun onOpen(_db: SupportSQLiteDatabase) {
        // mDatabase is set and the invalidation tracker is started on this connection before any
        // user callback sees the open database.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in 0 until callbacks.size) {
            callbacks[_i].onOpen(_db)
          }
        }
      }

      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        // Removes FTS sync triggers before a migration runs.
        dropFtsSyncTriggers(_db)
      }

      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Builds the expected shape of P2PHistoryInfo: 13 columns, no foreign keys and no indices.
        // In each Column the boolean is NOT NULL and the next integer is the primary-key position,
        // so only id has 1.
        val _columnsP2PHistoryInfo = HashMap<String, TableInfo.Column>(13)
        _columnsP2PHistoryInfo["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        _columnsP2PHistoryInfo["path"] = TableInfo.Column("path", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["type"] = TableInfo.Column("type", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["thumbPath"] = TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["deviceId"] = TableInfo.Column("deviceId", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        _columnsP2PHistoryInfo["width"] = TableInfo.Column("width", "INTEGER", true, 0, null, 1)
        _columnsP2PHistoryInfo["height"] = TableInfo.Column("height", "INTEGER", true, 0, null, 1)
        _columnsP2PHistoryInfo["size"] = TableInfo.Column("size", "INTEGER", true, 0, null, 1)
        _columnsP2PHistoryInfo["title"] = TableInfo.Column("title", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["duration"] = TableInfo.Column("duration", "INTEGER", true, 0, null, 1)
        _columnsP2PHistoryInfo["errorCode"] = TableInfo.Column("errorCode", "TEXT", false, 0, null, 1)
        _columnsP2PHistoryInfo["uId"] = TableInfo.Column("uId", "TEXT", false, 0, null, 1)
        val _foreignKeysP2PHistoryInfo = HashSet<TableInfo.ForeignKey>(0)
        val _indicesP2PHistoryInfo = HashSet<TableInfo.Index>(0)
        val _infoP2PHistoryInfo = TableInfo("P2PHistoryInfo", _columnsP2PHistoryInfo, _foreignKeysP2PHistoryInfo, _indicesP2PHistoryInfo)
        // Reads the live schema from the file. Any difference, such as a column added outside this
        // code, fails validation with a message showing both shapes.
        val _existingP2PHistoryInfo = TableInfo.read(_db, "P2PHistoryInfo")
        if (!_infoP2PHistoryInfo.equals(_existingP2PHistoryInfo)) {
          return RoomOpenHelper.ValidationResult(false, "P2PHistoryInfo(com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo).\n"
                  + " Expected:\n" + _infoP2PHistoryInfo + "\n"
                  + " Found:\n" + _existingP2PHistoryInfo)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "578d38af36e09929ee6f04a8dba92653", "da78d63d02426bd9224c8e4e9f50f80f")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build()
    val _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only P2PHistoryInfo is tracked, with no shadow or view tables, so observers hear only of
   * writes to that one table.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "P2PHistoryInfo")
  }

  override fun clearAllTables() {
    // Main-thread calls are rejected before the database is touched.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // The delete runs in a transaction, so it applies fully or not at all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `P2PHistoryInfo`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint writes the log back to the main file.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Lists the type converters the DAO needs, keyed by the DAO class.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[HistoryInfoDao::class.java] = HistoryInfoDao_Impl.getRequiredConverters()
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, and getAutoMigrations returns an empty list, so only the migrations
   * given to the builder apply.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return Arrays.asList<Migration>()
  }

  override fun createDao(): HistoryInfoDao {
    // Double-checked locking: the unlocked read returns an existing DAO at once, and the second
    // null check under the lock stops two threads from each creating one.
    val current = _historyInfoDao
    if (current != null) {
      return current
    } else {
      synchronized(this) {
        if (_historyInfoDao == null) {
          _historyInfoDao = HistoryInfoDao_Impl(this)
        }
        return _historyInfoDao!!
      }
    }
  }
}
