/*
 * Builds the concrete database behind four tables: three FTS4 virtual tables (scenesFts,
 * locationFts, logsFts) and one ordinary table, familyFts, keyed by home_id. createOpenHelper
 * hands RoomOpenHelper a delegate at schema version 10. That delegate creates, drops and validates
 * the tables and passes lifecycle events on to any registered callbacks. The invalidation tracker
 * watches all four tables, and the FTS tables are mapped to their content shadow tables so that
 * writes to them reach observers. Each DAO implementation is created on first access and then
 * reused for the life of this database instance.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION")
public class SceneDataBase_Impl : SceneDataBase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to sceneFtsDao() still share
   * one instance, and that instance is bound to this database.
   */
  private val _sceneFstDao: Lazy<SceneFstDao> = lazy {
    SceneFstDao_Impl(this)
  }

  private val _logFstDao: Lazy<LogFstDao> = lazy {
    LogFstDao_Impl(this)
  }

  private val _locationFstDao: Lazy<LocationFstDao> = lazy {
    LocationFstDao_Impl(this)
  }

  private val _familyFstDao: Lazy<FamilyFstDao> = lazy {
    FamilyFstDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper calls this delegate to create, validate or migrate the schema for version 10.
    // The two strings passed after the delegate are the identity hash and legacy hash it checks
    // against the value stored in room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(10) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // An FTS4 table stores its rows in a scenesFts_content shadow table, which is why
        // createInvalidationTracker maps the two names together.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `sub_match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `status_conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL DEFAULT false, `local_linkage` INTEGER NOT NULL, `linkage_type` INTEGER, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `roomids` TEXT, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL, `rule_genre` INTEGER NOT NULL, `categorys` TEXT, `gw_id` TEXT, `deviceids` TEXT, `has_timer` INTEGER NOT NULL, `rule_source` INTEGER)")
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT NOT NULL)")
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)")
        // Unlike the other three, familyFts is a plain table with a primary key, so
        // onValidateSchema checks it with TableInfo rather than FtsTableInfo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `familyFts` (`home_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `is_new_cycle` INTEGER NOT NULL, PRIMARY KEY(`home_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at the fixed id, so running creation again
        // overwrites the stored hash instead of adding a second row. That hash must equal the
        // first string passed to RoomOpenHelper below, or opening the database fails the identity
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '791dfebb07994c2e1e7a0c122c1d5031')")
      }

      // Runs for destructive migrations. All four tables are dropped before the callbacks'
      // onDestructiveMigration hooks run, so those hooks see an empty schema. mCallbacks is null
      // when no callbacks were registered, hence the guard.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        db.execSQL("DROP TABLE IF EXISTS `locationFts`")
        db.execSQL("DROP TABLE IF EXISTS `logsFts`")
        db.execSQL("DROP TABLE IF EXISTS `familyFts`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Only forwards to callbacks; the tables themselves are made in createAllTables, which
      // RoomOpenHelper runs first.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set and the tracker initialized before the callbacks run. Otherwise a
        // callback that queries through this database would find it not yet ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes FTS sync triggers before migration steps run; onPostMigrate below adds none
        // back.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Tables are checked in a fixed order: scenesFts, locationFts, logsFts, familyFts. The first
      // mismatch returns a failed result whose message shows the expected and found schema, and
      // the remaining tables go unchecked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // 32 is only an initial capacity for the 31 column names that follow.
        val _columnsScenesFts: HashSet<String> = HashSet<String>(32)
        _columnsScenesFts.add("match_type")
        _columnsScenesFts.add("sub_match_type")
        _columnsScenesFts.add("owner_id")
        _columnsScenesFts.add("scene_id")
        _columnsScenesFts.add("cover_icon")
        _columnsScenesFts.add("name")
        _columnsScenesFts.add("conditions")
        _columnsScenesFts.add("status_conditions")
        _columnsScenesFts.add("display_color")
        _columnsScenesFts.add("actions")
        _columnsScenesFts.add("enabled")
        _columnsScenesFts.add("bound_for_panel")
        _columnsScenesFts.add("stick_on_top")
        _columnsScenesFts.add("bound_for_wifi_panel")
        _columnsScenesFts.add("new_local_scene")
        _columnsScenesFts.add("local_linkage")
        _columnsScenesFts.add("linkage_type")
        _columnsScenesFts.add("arrow_icon_url")
        _columnsScenesFts.add("preconditions")
        _columnsScenesFts.add("panel_type")
        _columnsScenesFts.add("disable_time")
        _columnsScenesFts.add("full_data")
        _columnsScenesFts.add("roomids")
        _columnsScenesFts.add("position")
        _columnsScenesFts.add("outOfWork")
        _columnsScenesFts.add("rule_genre")
        _columnsScenesFts.add("categorys")
        _columnsScenesFts.add("gw_id")
        _columnsScenesFts.add("deviceids")
        _columnsScenesFts.add("has_timer")
        _columnsScenesFts.add("rule_source")
        // FtsTableInfo equality compares the table name, the set of column names and the FTS
        // options parsed from this create statement. Column types and NOT NULL markers are not
        // part of the comparison.
        val _infoScenesFts: FtsTableInfo = FtsTableInfo("scenesFts", _columnsScenesFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `sub_match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `status_conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL DEFAULT false, `local_linkage` INTEGER NOT NULL, `linkage_type` INTEGER, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `roomids` TEXT, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL, `rule_genre` INTEGER NOT NULL, `categorys` TEXT, `gw_id` TEXT, `deviceids` TEXT, `has_timer` INTEGER NOT NULL, `rule_source` INTEGER)")
        // Reads the live table's columns and its stored create SQL, so a database created with a
        // different column list fails here.
        val _existingScenesFts: FtsTableInfo = FtsTableInfo.read(db, "scenesFts")
        if (!_infoScenesFts.equals(_existingScenesFts)) {
          return RoomOpenHelper.ValidationResult(false,
              "scenesFts(com.calverex.smart.scene.repository.db.SceneEntity).\n Expected:\n" +
              _infoScenesFts + "\n Found:\n" + _existingScenesFts)
        }
        // Six names: area, province, city_name, city_id, pinyin, country_code.
        val _columnsLocationFts: HashSet<String> = HashSet<String>(6)
        _columnsLocationFts.add("area")
        _columnsLocationFts.add("province")
        _columnsLocationFts.add("city_name")
        _columnsLocationFts.add("city_id")
        _columnsLocationFts.add("pinyin")
        _columnsLocationFts.add("country_code")
        val _infoLocationFts: FtsTableInfo = FtsTableInfo("locationFts", _columnsLocationFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT NOT NULL)")
        val _existingLocationFts: FtsTableInfo = FtsTableInfo.read(db, "locationFts")
        if (!_infoLocationFts.equals(_existingLocationFts)) {
          return RoomOpenHelper.ValidationResult(false,
              "locationFts(com.calverex.smart.scene.repository.db.LocationEntity).\n Expected:\n" +
              _infoLocationFts + "\n Found:\n" + _existingLocationFts)
        }
        // Twelve column names, matching the logsFts create statement above.
        val _columnsLogsFts: HashSet<String> = HashSet<String>(12)
        _columnsLogsFts.add("action_id")
        _columnsLogsFts.add("action_entity_id")
        _columnsLogsFts.add("action_entity_name")
        _columnsLogsFts.add("execute_time")
        _columnsLogsFts.add("error_code")
        _columnsLogsFts.add("exec_status")
        _columnsLogsFts.add("errorMsg")
        _columnsLogsFts.add("action_entity_url")
        _columnsLogsFts.add("action_executor")
        _columnsLogsFts.add("detail")
        _columnsLogsFts.add("relation_id")
        _columnsLogsFts.add("event_id")
        val _infoLogsFts: FtsTableInfo = FtsTableInfo("logsFts", _columnsLogsFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)")
        val _existingLogsFts: FtsTableInfo = FtsTableInfo.read(db, "logsFts")
        if (!_infoLogsFts.equals(_existingLogsFts)) {
          return RoomOpenHelper.ValidationResult(false,
              "logsFts(com.calverex.smart.scene.repository.db.LogEntity).\n Expected:\n" +
              _infoLogsFts + "\n Found:\n" + _existingLogsFts)
        }
        val _columnsFamilyFts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // Column arguments are name, type, notNull, primary key position and default value.
        // home_id has position 1 as the sole key column; 0 means the column is not part of the
        // key.
        _columnsFamilyFts.put("home_id", TableInfo.Column("home_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyFts.put("last_time", TableInfo.Column("last_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyFts.put("is_new_cycle", TableInfo.Column("is_new_cycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected schema declares no foreign keys and no indices for familyFts.
        val _foreignKeysFamilyFts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFamilyFts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFamilyFts: TableInfo = TableInfo("familyFts", _columnsFamilyFts, _foreignKeysFamilyFts,
            _indicesFamilyFts)
        val _existingFamilyFts: TableInfo = TableInfo.read(db, "familyFts")
        if (!_infoFamilyFts.equals(_existingFamilyFts)) {
          return RoomOpenHelper.ValidationResult(false,
              "familyFts(com.calverex.smart.scene.repository.db.FamilySettingEntity).\n Expected:\n" +
              _infoFamilyFts + "\n Found:\n" + _existingFamilyFts)
        }
        // Reached only when all four tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "791dfebb07994c2e1e7a0c122c1d5031", "3dd31839a8512a0b9922b55d19a944be")
    // The open helper is built from the configuration's factory and name. With
    // SupportSQLiteOpenHelper, a null name gives an in-memory database.
    val _configBuilder: SupportSQLiteOpenHelper.Configuration.Builder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _configBuilder.name(config.name)
    _configBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _configBuilder.build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Each FTS table maps to its content shadow table, so writes recorded against the shadow table
    // notify observers of the virtual table. familyFts needs no entry because it is an ordinary
    // table.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(3)
    _shadowTablesMap.put("scenesFts", "scenesFts_content")
    _shadowTablesMap.put("locationFts", "locationFts_content")
    _shadowTablesMap.put("logsFts", "logsFts_content")
    // Empty because the schema declares no views.
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenesFts", "locationFts",
        "logsFts", "familyFts")
  }

  /**
   * Must not run on the main thread. The four DELETEs share one transaction. If any DELETE throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every table, so no table is
   * left half cleared.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `scenesFts`")
      _db.execSQL("DELETE FROM `locationFts`")
      _db.execSQL("DELETE FROM `logsFts`")
      _db.execSQL("DELETE FROM `familyFts`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Checkpoints the write-ahead log. VACUUM then runs only when no outer transaction is still
      // open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports as required.
   */
  protected override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>, MutableList<Class<*>>>()
    _typeConvertersMap.put(SceneFstDao::class.java, SceneFstDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationFstDao::class.java, LocationFstDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LogFstDao::class.java, LogFstDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FamilyFstDao::class.java, FamilyFstDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
    // Empty: this database declares no auto-migration specs.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>):
      MutableList<Migration> {
    // Arrays.asList with no arguments gives a fixed-size empty list, so adding to the returned
    // list throws UnsupportedOperationException.
    val _autoMigrations: MutableList<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO, so the first call per instance constructs it and
   * later calls reuse it.
   */
  public override fun sceneFtsDao(): SceneFstDao = _sceneFstDao.value

  public override fun logFstDao(): LogFstDao = _logFstDao.value

  public override fun locationFstDao(): LocationFstDao = _locationFstDao.value

  public override fun familyFstDao(): FamilyFstDao = _familyFstDao.value
}
