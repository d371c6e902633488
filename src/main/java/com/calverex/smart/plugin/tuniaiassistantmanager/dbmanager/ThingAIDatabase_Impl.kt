/*
 * Builds the Room database that holds the single table thing_ai_history: it creates the SQLite
 * open helper, sets up change tracking for that table and hands out one lazily built DAO.
 * RoomOpenHelper drives the delegate below. On a new file it calls createAllTables and then
 * onCreate. On every open it checks the on-disk table against onValidateSchema, then onOpen stores
 * the connection and starts the invalidation tracker. clearAllTables empties the table inside a
 * transaction, then checkpoints the WAL and vacuums the file.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class ThingAIDatabase_Impl : ThingAIDatabase() {
  /**
   * The DAO is built on the first textDao() call and reused after that. Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val _thingAIHistoryDao: Lazy<ThingAIHistoryDao> = lazy {
    ThingAIHistoryDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // This column list must agree with onValidateSchema and with the entity's fields.
        // Otherwise a freshly created file fails validation on its next open. AUTOINCREMENT keeps
        // SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thing_ai_history` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `message` TEXT, `request_id` TEXT, `user_id` TEXT, `home_id` INTEGER, `source` INTEGER, `data` TEXT, `create_time` INTEGER, `updateTime` INTEGER, `type` TEXT, `channel` TEXT, `options` TEXT, `session` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores a hash that RoomOpenHelper reads back on open. It must be the same literal
        // as the first hash string passed where this delegate is handed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ee8e63f39062879ae1d75ceeb1d2ca3')")
      }

      // After the drop, every registered callback is told through onDestructiveMigration.
      // mCallbacks is null when no callback was added, so the loop is guarded.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `thing_ai_history`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the tracker initialised before user callbacks run. This
        // lets their onOpen code already query and observe the table.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Any FTS sync triggers are removed before migrations run, so they can't fire against
        // tables that are being rewritten.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of thing_ai_history and compares it with what TableInfo.read
      // finds on disk. For example, if the file's table lacks the session column, the comparison
      // fails. The result then carries false and a message listing both shapes, and Room refuses
      // to open the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsThingAIHistory: HashMap<String, TableInfo.Column> = HashMap(14)
        // The primary key position is 1 for primary_id and 0 for every other column, meaning not
        // part of the key. notNull is false throughout, matching the nullable entity fields.
        _columnsThingAIHistory.put("primary_id", TableInfo.Column("primary_id", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("code", TableInfo.Column("code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("message", TableInfo.Column("message", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("request_id", TableInfo.Column("request_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("home_id", TableInfo.Column("home_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("source", TableInfo.Column("source", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("data", TableInfo.Column("data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("create_time", TableInfo.Column("create_time", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("updateTime", TableInfo.Column("updateTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("channel", TableInfo.Column("channel", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("options", TableInfo.Column("options", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThingAIHistory.put("session", TableInfo.Column("session", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected. An index added on disk by other means would
        // make the comparison fail.
        val _foreignKeysThingAIHistory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesThingAIHistory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoThingAIHistory: TableInfo = TableInfo("thing_ai_history", _columnsThingAIHistory,
            _foreignKeysThingAIHistory, _indicesThingAIHistory)
        val _existingThingAIHistory: TableInfo = TableInfo.read(db, "thing_ai_history")
        if (!_infoThingAIHistory.equals(_existingThingAIHistory)) {
          return RoomOpenHelper.ValidationResult(false,
              "thing_ai_history(com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory).\n Expected:\n" +
              _infoThingAIHistory + "\n Found:\n" + _existingThingAIHistory)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "8ee8e63f39062879ae1d75ceeb1d2ca3", "6befccd5ca329c4d42e9c212b9974c78")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory taken from the configuration decides which SQLite implementation backs the
    // helper. A null name gives an in-memory database.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // There are no shadow or view tables, so only writes to thing_ai_history notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "thing_ai_history")
  }

  /**
   * Must be called off the main thread, and the assertion throws otherwise. endTransaction sits in
   * finally, so a failed delete still closes the transaction. The FULL checkpoint moves WAL pages
   * into the main file. VACUUM runs only when no outer transaction is open, because SQLite rejects
   * it inside one.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `thing_ai_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Maps the DAO interface to the converter classes its implementation needs. Room uses this to
    // check that those converters were supplied to the builder.
    _typeConvertersMap.put(ThingAIHistoryDao::class.java, ThingAIHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto migrations exist. Upgrades to version 3 depend on migrations given to the builder or
   * on destructive fallback.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO instance held by the lazy field.
   */
  public override fun textDao(): ThingAIHistoryDao = _thingAIHistoryDao.value
}
