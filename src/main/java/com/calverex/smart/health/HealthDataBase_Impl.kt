/*
 * Creates, checks and opens the SQLite schema behind HealthDataBase through the Room library, and
 * hands out one lazily built DAO for each data kind. createOpenHelper puts a RoomOpenHelper
 * delegate into the configured open-helper factory. When the file opens, that delegate creates all
 * fourteen tables and writes the identity hash, drops them for a destructive migration, or
 * compares each live table with its expected TableInfo. onOpen keeps the connection in mDatabase
 * and starts invalidation tracking for the same fourteen tables. The DDL, the validation blocks,
 * the table lists and the identity hash must all change together.
 */
package com.calverex.smart.health

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.calverex.smart.health.bean.bpg.BpgAvgDao
import com.calverex.smart.health.bean.bpg.BpgAvgDao_Impl
import com.calverex.smart.health.bean.bpg.BpgDao
import com.calverex.smart.health.bean.bpg.BpgDao_Impl
import com.calverex.smart.health.bean.common.CommonDao
import com.calverex.smart.health.bean.common.CommonDao_Impl
import com.calverex.smart.health.bean.common.CommonDayDao
import com.calverex.smart.health.bean.common.CommonDayDao_Impl
import com.calverex.smart.health.bean.common.CommonHourDao
import com.calverex.smart.health.bean.common.CommonHourDao_Impl
import com.calverex.smart.health.bean.oxi.OxiAvgDao
import com.calverex.smart.health.bean.oxi.OxiAvgDao_Impl
import com.calverex.smart.health.bean.oxi.OxiDao
import com.calverex.smart.health.bean.oxi.OxiDao_Impl
import com.calverex.smart.health.bean.rope.RopeHonorDao
import com.calverex.smart.health.bean.rope.RopeHonorDao_Impl
import com.calverex.smart.health.bean.scale.ScaleDayDao
import com.calverex.smart.health.bean.scale.ScaleDayDao_Impl
import com.calverex.smart.health.bean.scale.ScaleTrendDao
import com.calverex.smart.health.bean.scale.ScaleTrendDao_Impl
import com.calverex.smart.health.bean.unit.UnitDao
import com.calverex.smart.health.bean.unit.UnitDao_Impl
import com.calverex.smart.health.bean.user.UserDao
import com.calverex.smart.health.bean.user.UserDao_Impl
import com.calverex.smart.health.bean.watch.SleepDao
import com.calverex.smart.health.bean.watch.SleepDao_Impl
import com.calverex.smart.health.bean.watch.SportDao
import com.calverex.smart.health.bean.watch.SportDao_Impl

/**
 * The suppression covers the whole class, so a deprecated API used by any member added here will
 * also raise no warning.
 */
@Suppress("DEPRECATION")
public class HealthDataBase_Impl : HealthDataBase() {
  /**
   * Each DAO field uses Kotlin's default synchronized lazy. The DAO is built on the first getter
   * call, and every later call, from any thread, gets that same instance. Passing this gives the
   * DAO the database it runs its queries against.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _unitDao: Lazy<UnitDao> = lazy {
    UnitDao_Impl(this)
  }

  private val _scaleTrendDao: Lazy<ScaleTrendDao> = lazy {
    ScaleTrendDao_Impl(this)
  }

  private val _scaleDayDao: Lazy<ScaleDayDao> = lazy {
    ScaleDayDao_Impl(this)
  }

  private val _bpgDao: Lazy<BpgDao> = lazy {
    BpgDao_Impl(this)
  }

  private val _bpgAvgDao: Lazy<BpgAvgDao> = lazy {
    BpgAvgDao_Impl(this)
  }

  private val _commonHourDao: Lazy<CommonHourDao> = lazy {
    CommonHourDao_Impl(this)
  }

  private val _commonDayDao: Lazy<CommonDayDao> = lazy {
    CommonDayDao_Impl(this)
  }

  private val _commonDao: Lazy<CommonDao> = lazy {
    CommonDao_Impl(this)
  }

  private val _sleepDao: Lazy<SleepDao> = lazy {
    SleepDao_Impl(this)
  }

  private val _sportDao: Lazy<SportDao> = lazy {
    SportDao_Impl(this)
  }

  private val _oxiDao: Lazy<OxiDao> = lazy {
    OxiDao_Impl(this)
  }

  private val _oxiAvgDao: Lazy<OxiAvgDao> = lazy {
    OxiAvgDao_Impl(this)
  }

  /**
   * This is the last of the fourteen DAO holders. Each one has a matching getter at the end of the
   * class and a matching entry in getRequiredTypeConverters. A new DAO needs all three.
   */
  private val _ropeHonorDao: Lazy<RopeHonorDao> = lazy {
    RopeHonorDao_Impl(this)
  }

  /**
   * The base class calls this to build the SQLite open helper. The delegate below holds the schema
   * logic. RoomOpenHelper decides which delegate methods run, depending on whether the file is
   * new, older than the schema version, or current. The helper comes from whatever factory the
   * configuration carries.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The argument to Delegate is the schema version. If a file stored at version 2 is opened,
    // RoomOpenHelper needs a migration path from the configuration or destructive fallback. With
    // destructive fallback it calls dropAllTables and then createAllTables. Without either, the
    // open fails.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      // This runs only when the database file has no schema yet. Every statement uses IF NOT
      // EXISTS, so running it over tables that already exist does not fail. The column lists must
      // match the Column entries in onValidateSchema exactly, including NOT NULL and DEFAULT
      // clauses.
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // UnitData is keyed by unitId. Its other columns are nullable TEXT, so rows can exist with
        // no device, user or name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UnitData` (`unitId` TEXT NOT NULL, `devId` TEXT, `bindUser` TEXT, `unitName` TEXT, `unitValue` TEXT, PRIMARY KEY(`unitId`))")
        // SQLite treats NULLs as distinct in a unique index. Two rows with devId "d1", bindUser
        // "u1" and unitName "kg" conflict. Two rows with devId "d1", bindUser null and unitName
        // "kg" do not.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UnitData_devId_bindUser_unitName` ON `UnitData` (`devId`, `bindUser`, `unitName`)")
        // UserInfo has 26 columns. Numeric fields such as sex, birthday, height and weight are NOT
        // NULL, so inserts must always supply them. The TEXT fields may stay null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `devId` TEXT, `userName` TEXT, `avatar` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `weightUnit` TEXT, `heightUnit` TEXT, `jumpRopeTarget` INTEGER NOT NULL, `mileageUnit` TEXT, `stepGoalDaily` INTEGER NOT NULL, `stepTarget` INTEGER NOT NULL, `weightGoal` REAL NOT NULL, `timeZoneId` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `ownerId` TEXT, `userType` INTEGER NOT NULL, `contact` TEXT, `bindUser` TEXT, `diseaseHistory` TEXT, `model` INTEGER NOT NULL, `extInfo` TEXT, PRIMARY KEY(`id`))")
        // This index on status is not unique, so many users may share one status value. It only
        // speeds up lookups by status.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_UserInfo_status` ON `UserInfo` (`status`)")
        // ScaleTrendData has no secondary index. Any number of rows may share userId, devId and
        // day, and they are told apart only by uuid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ScaleTrendData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `scale` INTEGER NOT NULL, `weight` REAL NOT NULL, `body_r` REAL NOT NULL, `heart` REAL NOT NULL, `day` TEXT, `ext_info` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // ScaleDayData has the same owner columns as ScaleTrendData but keeps only weight and
        // body_r as measurements, and it has no scale, heart or ext_info columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ScaleDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `weight` REAL NOT NULL, `body_r` REAL NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // Only one ScaleDayData row may exist for each userId, devId and day combination. A second
        // insert of userId "u1", devId "d1" and the same day violates the index. If any of the
        // three columns is null, duplicates are allowed.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ScaleDayData_userId_devId_day` ON `ScaleDayData` (`userId`, `devId`, `day`)")
        // BpgData keeps individual readings with integer sys, dia, pulse and arr. It has no unique
        // index, so several readings per user and day can coexist.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BpgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `bpLevel` TEXT, `arr` INTEGER NOT NULL, `remark` TEXT, `day` TEXT, `ext_info` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // BpgAvgData has no unique index on userId, devId and day, unlike ScaleDayData and
        // OxiAvgData. Several rows for the same day are therefore possible.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BpgAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // CommonHourData and CommonDayData share the sum, max, min, rec, count, avg and scale
        // columns. This table carries hour and the next carries day.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CommonHourData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `hour` TEXT, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CommonDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `day` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // CommonData stores healthValue as TEXT rather than as numbers, and it has both day and
        // hour columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CommonData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `healthValue` TEXT, `day` TEXT, `hour` TEXT, `scale` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // SleepData has only gmt_create and no gmt_modified or status, so it differs from most
        // tables here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SleepData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `deepSleep` INTEGER NOT NULL, `lightSleep` INTEGER NOT NULL, `wakeUp` INTEGER NOT NULL, `totalSleep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `sleepContent` TEXT, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // SportData has no userId column. Among the owner columns it holds only devId, with start
        // and end times as integers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SportData` (`uuid` TEXT NOT NULL, `devId` TEXT, `type` INTEGER NOT NULL, `healthType` TEXT, `sportType` TEXT, `sportTime` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `stepCount` INTEGER NOT NULL, `maxRate` INTEGER NOT NULL, `minRate` INTEGER NOT NULL, `avgRate` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `OxiAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `spo2` REAL NOT NULL, `pr` REAL NOT NULL, `rr` REAL NOT NULL, `pi` REAL NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `measureTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // OxiAvgData follows the same one-row-per-userId, devId and day rule as ScaleDayData, and
        // rows with a null in any of those columns escape the rule.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OxiAvgData_userId_devId_day` ON `OxiAvgData` (`userId`, `devId`, `day`)")
        // OxiData has no unique index and keeps plethysmogram as TEXT next to the numeric
        // readings.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `OxiData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `spo2` REAL NOT NULL, `pr` REAL NOT NULL, `rr` REAL NOT NULL, `pi` REAL NOT NULL, `plethysmogram` TEXT, `day` TEXT, `ext_info` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `measureTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // RopeHonorData is the only table whose DDL declares DEFAULT clauses. Each default here
        // must stay textually equal to the default string given for the same column in
        // onValidateSchema, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RopeHonorData` (`uuid` TEXT NOT NULL DEFAULT '', `userId` TEXT, `product_id` TEXT, `challenge_level` INTEGER NOT NULL DEFAULT 0, `challenge_size` INTEGER NOT NULL DEFAULT 0, `gmt_modified` INTEGER NOT NULL DEFAULT 0, `gmt_create` INTEGER NOT NULL DEFAULT 0, `ext_info` TEXT, PRIMARY KEY(`uuid`))")
        // room_master_table holds one row that records which schema the file was built with.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash written here must equal the identity hash passed to RoomOpenHelper after the
        // delegate. On later opens RoomOpenHelper compares the stored value with that argument and
        // refuses to open on a mismatch. INSERT OR REPLACE keeps a single row under the fixed id.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf3da51e5238bf1cd328ddfaa0bada88')")
      }

      // This is used for destructive migration. It drops all fourteen tables, and RoomOpenHelper
      // then rebuilds them through createAllTables. room_master_table is not dropped here.
      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        // The DROP order has no constraint to respect, because no table declares a foreign key.
        connection.execSQL("DROP TABLE IF EXISTS `UnitData`")
        connection.execSQL("DROP TABLE IF EXISTS `UserInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `ScaleTrendData`")
        connection.execSQL("DROP TABLE IF EXISTS `ScaleDayData`")
        connection.execSQL("DROP TABLE IF EXISTS `BpgData`")
        connection.execSQL("DROP TABLE IF EXISTS `BpgAvgData`")
        connection.execSQL("DROP TABLE IF EXISTS `CommonHourData`")
        connection.execSQL("DROP TABLE IF EXISTS `CommonDayData`")
        connection.execSQL("DROP TABLE IF EXISTS `CommonData`")
        connection.execSQL("DROP TABLE IF EXISTS `SleepData`")
        connection.execSQL("DROP TABLE IF EXISTS `SportData`")
        connection.execSQL("DROP TABLE IF EXISTS `OxiAvgData`")
        connection.execSQL("DROP TABLE IF EXISTS `OxiData`")
        connection.execSQL("DROP TABLE IF EXISTS `RopeHonorData`")
        // Registered callbacks hear about the destructive migration only after every table is
        // gone, so they see an empty schema.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(connection)
          }
        }
      }

      // This runs after createAllTables on a new file and passes the connection to each registered
      // callback in list order. With no callbacks it does nothing.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(connection)
          }
        }
      }

      // This runs on every open, after creation or migration and validation.
      public override fun onOpen(connection: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker starts and before callbacks run, so anything they
        // trigger through the database already finds the live connection.
        mDatabase = connection
        // This sets up invalidation tracking for the tables named in createInvalidationTracker on
        // this connection. Without it, observers of those tables would not be told about changes.
        internalInitInvalidationTracker(connection)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(connection)
          }
        }
      }

      // FTS sync triggers are dropped before migrations run. No table here is an FTS table, so
      // normally there is nothing to drop.
      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing is needed after migration, since no view or FTS trigger has to be rebuilt.
      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // This checks each table in a fixed order and returns at the first mismatch, so only one bad
      // table is reported per failure. RoomOpenHelper calls it after migrations and when it has to
      // confirm an existing file.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and the created-from marker. The map size of 5 is only a capacity hint and matches the
        // five columns.
        val _columnsUnitData: MutableMap<String, TableInfo.Column> = HashMap(5)
        // Primary-key position 1 marks unitId as the first and only key column. Every other column
        // has 0.
        _columnsUnitData.put("unitId", TableInfo.Column("unitId", "TEXT", true, 1, null, 1))
        _columnsUnitData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsUnitData.put("bindUser", TableInfo.Column("bindUser", "TEXT", false, 0, null, 1))
        _columnsUnitData.put("unitName", TableInfo.Column("unitName", "TEXT", false, 0, null, 1))
        _columnsUnitData.put("unitValue", TableInfo.Column("unitValue", "TEXT", false, 0, null, 1))
        // An empty foreign-key set has to match a live table that declares none. Adding a FOREIGN
        // KEY to the DDL without adding it here makes validation fail.
        val _foreignKeysUnitData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUnitData: MutableSet<TableInfo.Index> = HashSet(1)
        // Index name, unique flag, columns and sort orders must all match what createAllTables
        // builds. The unique flag true mirrors CREATE UNIQUE INDEX.
        _indicesUnitData.add(TableInfo.Index("index_UnitData_devId_bindUser_unitName", true,
            listOf("devId", "bindUser", "unitName"), listOf("ASC", "ASC", "ASC")))
        val _infoUnitData: TableInfo = TableInfo("UnitData", _columnsUnitData, _foreignKeysUnitData,
            _indicesUnitData)
        // This reads the actual columns, keys and indices of the table from the open connection.
        val _existingUnitData: TableInfo = TableInfo.read(connection, "UnitData")
        // Any difference between the expected and the live description fails validation for this
        // table.
        if (!_infoUnitData.equals(_existingUnitData)) {
          // The message names the table and its entity class, then prints the expected and the
          // found descriptions one after the other, so a schema drift can be diagnosed from the
          // log.
          return RoomOpenHelper.ValidationResult(false,
              "UnitData(com.calverex.smart.health.bean.unit.UnitData).\n"
                      + " Expected:\n"
                      + _infoUnitData
                      + "\n"
                      + " Found:\n"
                      + _existingUnitData)
        }
        // There are 26 entries, one per UserInfo column in the DDL. A new column needs both a DDL
        // change and a put here.
        val _columnsUserInfo: MutableMap<String, TableInfo.Column> = HashMap(26)
        _columnsUserInfo.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsUserInfo.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("userName", TableInfo.Column("userName", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("sex", TableInfo.Column("sex", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("birthday", TableInfo.Column("birthday", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("height", TableInfo.Column("height", "REAL", true, 0, null, 1))
        _columnsUserInfo.put("weight", TableInfo.Column("weight", "REAL", true, 0, null, 1))
        _columnsUserInfo.put("targetWeight", TableInfo.Column("targetWeight", "REAL", true, 0, null, 1))
        _columnsUserInfo.put("weightUnit", TableInfo.Column("weightUnit", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("heightUnit", TableInfo.Column("heightUnit", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("jumpRopeTarget", TableInfo.Column("jumpRopeTarget", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("mileageUnit", TableInfo.Column("mileageUnit", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("stepGoalDaily", TableInfo.Column("stepGoalDaily", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("stepTarget", TableInfo.Column("stepTarget", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("weightGoal", TableInfo.Column("weightGoal", "REAL", true, 0, null, 1))
        _columnsUserInfo.put("timeZoneId", TableInfo.Column("timeZoneId", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("ownerId", TableInfo.Column("ownerId", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("userType", TableInfo.Column("userType", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("contact", TableInfo.Column("contact", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("bindUser", TableInfo.Column("bindUser", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("diseaseHistory", TableInfo.Column("diseaseHistory", "TEXT", false, 0, null, 1))
        _columnsUserInfo.put("model", TableInfo.Column("model", "INTEGER", true, 0, null, 1))
        _columnsUserInfo.put("extInfo", TableInfo.Column("extInfo", "TEXT", false, 0, null, 1))
        val _foreignKeysUserInfo: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUserInfo: MutableSet<TableInfo.Index> = HashSet(1)
        // The flag false mirrors the plain CREATE INDEX on status, and a unique flag here would
        // not match the live index.
        _indicesUserInfo.add(TableInfo.Index("index_UserInfo_status", false, listOf("status"),
            listOf("ASC")))
        val _infoUserInfo: TableInfo = TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo,
            _indicesUserInfo)
        val _existingUserInfo: TableInfo = TableInfo.read(connection, "UserInfo")
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return RoomOpenHelper.ValidationResult(false,
              "UserInfo(com.calverex.smart.health.bean.user.UserInfo).\n"
                      + " Expected:\n"
                      + _infoUserInfo
                      + "\n"
                      + " Found:\n"
                      + _existingUserInfo)
        }
        // The empty index set means ScaleTrendData must have no secondary index in the file
        // either.
        val _columnsScaleTrendData: MutableMap<String, TableInfo.Column> = HashMap(12)
        _columnsScaleTrendData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsScaleTrendData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsScaleTrendData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsScaleTrendData.put("scale", TableInfo.Column("scale", "INTEGER", true, 0, null, 1))
        _columnsScaleTrendData.put("weight", TableInfo.Column("weight", "REAL", true, 0, null, 1))
        _columnsScaleTrendData.put("body_r", TableInfo.Column("body_r", "REAL", true, 0, null, 1))
        _columnsScaleTrendData.put("heart", TableInfo.Column("heart", "REAL", true, 0, null, 1))
        _columnsScaleTrendData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsScaleTrendData.put("ext_info", TableInfo.Column("ext_info", "TEXT", false, 0, null, 1))
        _columnsScaleTrendData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsScaleTrendData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsScaleTrendData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        val _foreignKeysScaleTrendData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesScaleTrendData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoScaleTrendData: TableInfo = TableInfo("ScaleTrendData", _columnsScaleTrendData,
            _foreignKeysScaleTrendData, _indicesScaleTrendData)
        val _existingScaleTrendData: TableInfo = TableInfo.read(connection, "ScaleTrendData")
        if (!_infoScaleTrendData.equals(_existingScaleTrendData)) {
          return RoomOpenHelper.ValidationResult(false,
              "ScaleTrendData(com.calverex.smart.health.bean.scale.ScaleTrendData).\n"
                      + " Expected:\n"
                      + _infoScaleTrendData
                      + "\n"
                      + " Found:\n"
                      + _existingScaleTrendData)
        }
        // ScaleDayData is the one scale table with a unique index, checked below against the DDL.
        val _columnsScaleDayData: MutableMap<String, TableInfo.Column> = HashMap(9)
        _columnsScaleDayData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsScaleDayData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsScaleDayData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsScaleDayData.put("weight", TableInfo.Column("weight", "REAL", true, 0, null, 1))
        _columnsScaleDayData.put("body_r", TableInfo.Column("body_r", "REAL", true, 0, null, 1))
        _columnsScaleDayData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsScaleDayData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsScaleDayData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        _columnsScaleDayData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        val _foreignKeysScaleDayData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesScaleDayData: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesScaleDayData.add(TableInfo.Index("index_ScaleDayData_userId_devId_day", true,
            listOf("userId", "devId", "day"), listOf("ASC", "ASC", "ASC")))
        val _infoScaleDayData: TableInfo = TableInfo("ScaleDayData", _columnsScaleDayData,
            _foreignKeysScaleDayData, _indicesScaleDayData)
        val _existingScaleDayData: TableInfo = TableInfo.read(connection, "ScaleDayData")
        if (!_infoScaleDayData.equals(_existingScaleDayData)) {
          return RoomOpenHelper.ValidationResult(false,
              "ScaleDayData(com.calverex.smart.health.bean.scale.ScaleDayData).\n"
                      + " Expected:\n"
                      + _infoScaleDayData
                      + "\n"
                      + " Found:\n"
                      + _existingScaleDayData)
        }
        // BpgData has fourteen columns and no expected indices. Its validation mirrors the DDL
        // column by column.
        val _columnsBpgData: MutableMap<String, TableInfo.Column> = HashMap(14)
        _columnsBpgData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsBpgData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("sys", TableInfo.Column("sys", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("dia", TableInfo.Column("dia", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("pulse", TableInfo.Column("pulse", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("bpLevel", TableInfo.Column("bpLevel", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("arr", TableInfo.Column("arr", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("ext_info", TableInfo.Column("ext_info", "TEXT", false, 0, null, 1))
        _columnsBpgData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsBpgData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        val _foreignKeysBpgData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBpgData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoBpgData: TableInfo = TableInfo("BpgData", _columnsBpgData, _foreignKeysBpgData,
            _indicesBpgData)
        val _existingBpgData: TableInfo = TableInfo.read(connection, "BpgData")
        if (!_infoBpgData.equals(_existingBpgData)) {
          return RoomOpenHelper.ValidationResult(false,
              "BpgData(com.calverex.smart.health.bean.bpg.BpgData).\n"
                      + " Expected:\n"
                      + _infoBpgData
                      + "\n"
                      + " Found:\n"
                      + _existingBpgData)
        }
        // This block checks the ten BpgAvgData columns, and its empty index set confirms there is
        // no per-day uniqueness.
        val _columnsBpgAvgData: MutableMap<String, TableInfo.Column> = HashMap(10)
        _columnsBpgAvgData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsBpgAvgData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsBpgAvgData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsBpgAvgData.put("sys", TableInfo.Column("sys", "INTEGER", true, 0, null, 1))
        _columnsBpgAvgData.put("dia", TableInfo.Column("dia", "INTEGER", true, 0, null, 1))
        _columnsBpgAvgData.put("pulse", TableInfo.Column("pulse", "INTEGER", true, 0, null, 1))
        _columnsBpgAvgData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsBpgAvgData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsBpgAvgData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsBpgAvgData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        val _foreignKeysBpgAvgData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBpgAvgData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoBpgAvgData: TableInfo = TableInfo("BpgAvgData", _columnsBpgAvgData,
            _foreignKeysBpgAvgData, _indicesBpgAvgData)
        val _existingBpgAvgData: TableInfo = TableInfo.read(connection, "BpgAvgData")
        if (!_infoBpgAvgData.equals(_existingBpgAvgData)) {
          return RoomOpenHelper.ValidationResult(false,
              "BpgAvgData(com.calverex.smart.health.bean.bpg.BpgAvgData).\n"
                      + " Expected:\n"
                      + _infoBpgAvgData
                      + "\n"
                      + " Found:\n"
                      + _existingBpgAvgData)
        }
        // This block checks the fifteen CommonHourData columns, including the trailing hour
        // column.
        val _columnsCommonHourData: MutableMap<String, TableInfo.Column> = HashMap(15)
        _columnsCommonHourData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsCommonHourData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsCommonHourData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsCommonHourData.put("healthType", TableInfo.Column("healthType", "TEXT", false, 0, null, 1))
        _columnsCommonHourData.put("healthCode", TableInfo.Column("healthCode", "TEXT", false, 0, null, 1))
        _columnsCommonHourData.put("sum", TableInfo.Column("sum", "REAL", true, 0, null, 1))
        _columnsCommonHourData.put("max", TableInfo.Column("max", "REAL", true, 0, null, 1))
        _columnsCommonHourData.put("min", TableInfo.Column("min", "REAL", true, 0, null, 1))
        _columnsCommonHourData.put("rec", TableInfo.Column("rec", "REAL", true, 0, null, 1))
        _columnsCommonHourData.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsCommonHourData.put("avg", TableInfo.Column("avg", "REAL", true, 0, null, 1))
        _columnsCommonHourData.put("scale", TableInfo.Column("scale", "INTEGER", true, 0, null, 1))
        _columnsCommonHourData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        _columnsCommonHourData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsCommonHourData.put("hour", TableInfo.Column("hour", "TEXT", false, 0, null, 1))
        val _foreignKeysCommonHourData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCommonHourData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCommonHourData: TableInfo = TableInfo("CommonHourData", _columnsCommonHourData,
            _foreignKeysCommonHourData, _indicesCommonHourData)
        val _existingCommonHourData: TableInfo = TableInfo.read(connection, "CommonHourData")
        if (!_infoCommonHourData.equals(_existingCommonHourData)) {
          return RoomOpenHelper.ValidationResult(false,
              "CommonHourData(com.calverex.smart.health.bean.common.CommonHourData).\n"
                      + " Expected:\n"
                      + _infoCommonHourData
                      + "\n"
                      + " Found:\n"
                      + _existingCommonHourData)
        }
        // CommonDayData matches CommonHourData except that day replaces hour and sits before the
        // timestamps.
        val _columnsCommonDayData: MutableMap<String, TableInfo.Column> = HashMap(15)
        _columnsCommonDayData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsCommonDayData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsCommonDayData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsCommonDayData.put("healthType", TableInfo.Column("healthType", "TEXT", false, 0, null, 1))
        _columnsCommonDayData.put("healthCode", TableInfo.Column("healthCode", "TEXT", false, 0, null, 1))
        _columnsCommonDayData.put("sum", TableInfo.Column("sum", "REAL", true, 0, null, 1))
        _columnsCommonDayData.put("max", TableInfo.Column("max", "REAL", true, 0, null, 1))
        _columnsCommonDayData.put("min", TableInfo.Column("min", "REAL", true, 0, null, 1))
        _columnsCommonDayData.put("rec", TableInfo.Column("rec", "REAL", true, 0, null, 1))
        _columnsCommonDayData.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsCommonDayData.put("avg", TableInfo.Column("avg", "REAL", true, 0, null, 1))
        _columnsCommonDayData.put("scale", TableInfo.Column("scale", "INTEGER", true, 0, null, 1))
        _columnsCommonDayData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsCommonDayData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        _columnsCommonDayData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        val _foreignKeysCommonDayData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCommonDayData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCommonDayData: TableInfo = TableInfo("CommonDayData", _columnsCommonDayData,
            _foreignKeysCommonDayData, _indicesCommonDayData)
        val _existingCommonDayData: TableInfo = TableInfo.read(connection, "CommonDayData")
        if (!_infoCommonDayData.equals(_existingCommonDayData)) {
          return RoomOpenHelper.ValidationResult(false,
              "CommonDayData(com.calverex.smart.health.bean.common.CommonDayData).\n"
                      + " Expected:\n"
                      + _infoCommonDayData
                      + "\n"
                      + " Found:\n"
                      + _existingCommonDayData)
        }
        // This block checks the eleven CommonData columns, where healthValue must be TEXT rather
        // than REAL.
        val _columnsCommonData: MutableMap<String, TableInfo.Column> = HashMap(11)
        _columnsCommonData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsCommonData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("healthType", TableInfo.Column("healthType", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("healthCode", TableInfo.Column("healthCode", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("healthValue", TableInfo.Column("healthValue", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("hour", TableInfo.Column("hour", "TEXT", false, 0, null, 1))
        _columnsCommonData.put("scale", TableInfo.Column("scale", "INTEGER", true, 0, null, 1))
        _columnsCommonData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        _columnsCommonData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        val _foreignKeysCommonData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCommonData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCommonData: TableInfo = TableInfo("CommonData", _columnsCommonData,
            _foreignKeysCommonData, _indicesCommonData)
        val _existingCommonData: TableInfo = TableInfo.read(connection, "CommonData")
        if (!_infoCommonData.equals(_existingCommonData)) {
          return RoomOpenHelper.ValidationResult(false,
              "CommonData(com.calverex.smart.health.bean.common.CommonData).\n"
                      + " Expected:\n"
                      + _infoCommonData
                      + "\n"
                      + " Found:\n"
                      + _existingCommonData)
        }
        // This block checks the ten SleepData columns and expects no indices or keys.
        val _columnsSleepData: MutableMap<String, TableInfo.Column> = HashMap(10)
        _columnsSleepData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsSleepData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsSleepData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsSleepData.put("deepSleep", TableInfo.Column("deepSleep", "INTEGER", true, 0, null, 1))
        _columnsSleepData.put("lightSleep", TableInfo.Column("lightSleep", "INTEGER", true, 0, null, 1))
        _columnsSleepData.put("wakeUp", TableInfo.Column("wakeUp", "INTEGER", true, 0, null, 1))
        _columnsSleepData.put("totalSleep", TableInfo.Column("totalSleep", "INTEGER", true, 0, null, 1))
        _columnsSleepData.put("rem", TableInfo.Column("rem", "INTEGER", true, 0, null, 1))
        _columnsSleepData.put("sleepContent", TableInfo.Column("sleepContent", "TEXT", false, 0, null, 1))
        _columnsSleepData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1))
        val _foreignKeysSleepData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSleepData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSleepData: TableInfo = TableInfo("SleepData", _columnsSleepData,
            _foreignKeysSleepData, _indicesSleepData)
        val _existingSleepData: TableInfo = TableInfo.read(connection, "SleepData")
        if (!_infoSleepData.equals(_existingSleepData)) {
          return RoomOpenHelper.ValidationResult(false,
              "SleepData(com.calverex.smart.health.bean.watch.SleepData).\n"
                      + " Expected:\n"
                      + _infoSleepData
                      + "\n"
                      + " Found:\n"
                      + _existingSleepData)
        }
        // SportData validation expects no userId entry. Adding one here without the DDL, or the
        // other way round, breaks the comparison.
        val _columnsSportData: MutableMap<String, TableInfo.Column> = HashMap(14)
        _columnsSportData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsSportData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsSportData.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("healthType", TableInfo.Column("healthType", "TEXT", false, 0, null, 1))
        _columnsSportData.put("sportType", TableInfo.Column("sportType", "TEXT", false, 0, null, 1))
        _columnsSportData.put("sportTime", TableInfo.Column("sportTime", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("distance", TableInfo.Column("distance", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("calories", TableInfo.Column("calories", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("stepCount", TableInfo.Column("stepCount", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("maxRate", TableInfo.Column("maxRate", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("minRate", TableInfo.Column("minRate", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("avgRate", TableInfo.Column("avgRate", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, 1))
        _columnsSportData.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysSportData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSportData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSportData: TableInfo = TableInfo("SportData", _columnsSportData,
            _foreignKeysSportData, _indicesSportData)
        val _existingSportData: TableInfo = TableInfo.read(connection, "SportData")
        if (!_infoSportData.equals(_existingSportData)) {
          return RoomOpenHelper.ValidationResult(false,
              "SportData(com.calverex.smart.health.bean.watch.SportData).\n"
                      + " Expected:\n"
                      + _infoSportData
                      + "\n"
                      + " Found:\n"
                      + _existingSportData)
        }
        // This block checks OxiAvgData with its unique userId, devId and day index. The index
        // entry below must match the DDL.
        val _columnsOxiAvgData: MutableMap<String, TableInfo.Column> = HashMap(11)
        _columnsOxiAvgData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsOxiAvgData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsOxiAvgData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsOxiAvgData.put("spo2", TableInfo.Column("spo2", "REAL", true, 0, null, 1))
        _columnsOxiAvgData.put("pr", TableInfo.Column("pr", "REAL", true, 0, null, 1))
        _columnsOxiAvgData.put("rr", TableInfo.Column("rr", "REAL", true, 0, null, 1))
        _columnsOxiAvgData.put("pi", TableInfo.Column("pi", "REAL", true, 0, null, 1))
        _columnsOxiAvgData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsOxiAvgData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsOxiAvgData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsOxiAvgData.put("measureTime", TableInfo.Column("measureTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysOxiAvgData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOxiAvgData: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesOxiAvgData.add(TableInfo.Index("index_OxiAvgData_userId_devId_day", true,
            listOf("userId", "devId", "day"), listOf("ASC", "ASC", "ASC")))
        val _infoOxiAvgData: TableInfo = TableInfo("OxiAvgData", _columnsOxiAvgData,
            _foreignKeysOxiAvgData, _indicesOxiAvgData)
        val _existingOxiAvgData: TableInfo = TableInfo.read(connection, "OxiAvgData")
        if (!_infoOxiAvgData.equals(_existingOxiAvgData)) {
          return RoomOpenHelper.ValidationResult(false,
              "OxiAvgData(com.calverex.smart.health.bean.oxi.OxiAvgData).\n"
                      + " Expected:\n"
                      + _infoOxiAvgData
                      + "\n"
                      + " Found:\n"
                      + _existingOxiAvgData)
        }
        // This block checks the thirteen OxiData columns, among them plethysmogram and ext_info as
        // nullable TEXT.
        val _columnsOxiData: MutableMap<String, TableInfo.Column> = HashMap(13)
        _columnsOxiData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsOxiData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsOxiData.put("devId", TableInfo.Column("devId", "TEXT", false, 0, null, 1))
        _columnsOxiData.put("spo2", TableInfo.Column("spo2", "REAL", true, 0, null, 1))
        _columnsOxiData.put("pr", TableInfo.Column("pr", "REAL", true, 0, null, 1))
        _columnsOxiData.put("rr", TableInfo.Column("rr", "REAL", true, 0, null, 1))
        _columnsOxiData.put("pi", TableInfo.Column("pi", "REAL", true, 0, null, 1))
        _columnsOxiData.put("plethysmogram", TableInfo.Column("plethysmogram", "TEXT", false, 0, null, 1))
        _columnsOxiData.put("day", TableInfo.Column("day", "TEXT", false, 0, null, 1))
        _columnsOxiData.put("ext_info", TableInfo.Column("ext_info", "TEXT", false, 0, null, 1))
        _columnsOxiData.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsOxiData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1))
        _columnsOxiData.put("measureTime", TableInfo.Column("measureTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysOxiData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOxiData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoOxiData: TableInfo = TableInfo("OxiData", _columnsOxiData, _foreignKeysOxiData,
            _indicesOxiData)
        val _existingOxiData: TableInfo = TableInfo.read(connection, "OxiData")
        if (!_infoOxiData.equals(_existingOxiData)) {
          return RoomOpenHelper.ValidationResult(false,
              "OxiData(com.calverex.smart.health.bean.oxi.OxiData).\n"
                      + " Expected:\n"
                      + _infoOxiData
                      + "\n"
                      + " Found:\n"
                      + _existingOxiData)
        }
        // RopeHonorData is the one block where columns carry non-null default strings, and they
        // must match the DDL defaults exactly.
        val _columnsRopeHonorData: MutableMap<String, TableInfo.Column> = HashMap(8)
        // The default here is written as the SQL literal, quotes included, because it is compared
        // with the DEFAULT clause in the table definition.
        _columnsRopeHonorData.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, "''", 1))
        _columnsRopeHonorData.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsRopeHonorData.put("product_id", TableInfo.Column("product_id", "TEXT", false, 0, null, 1))
        // The default "0" for the INTEGER columns mirrors DEFAULT 0 in the DDL. The same holds for
        // challenge_size, gmt_modified and gmt_create.
        _columnsRopeHonorData.put("challenge_level", TableInfo.Column("challenge_level", "INTEGER", true, 0, "0", 1))
        _columnsRopeHonorData.put("challenge_size", TableInfo.Column("challenge_size", "INTEGER", true, 0, "0", 1))
        _columnsRopeHonorData.put("gmt_modified", TableInfo.Column("gmt_modified", "INTEGER", true, 0, "0", 1))
        _columnsRopeHonorData.put("gmt_create", TableInfo.Column("gmt_create", "INTEGER", true, 0, "0", 1))
        _columnsRopeHonorData.put("ext_info", TableInfo.Column("ext_info", "TEXT", false, 0, null, 1))
        val _foreignKeysRopeHonorData: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRopeHonorData: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoRopeHonorData: TableInfo = TableInfo("RopeHonorData", _columnsRopeHonorData,
            _foreignKeysRopeHonorData, _indicesRopeHonorData)
        val _existingRopeHonorData: TableInfo = TableInfo.read(connection, "RopeHonorData")
        if (!_infoRopeHonorData.equals(_existingRopeHonorData)) {
          return RoomOpenHelper.ValidationResult(false,
              "RopeHonorData(com.calverex.smart.health.bean.rope.RopeHonorData).\n"
                      + " Expected:\n"
                      + _infoRopeHonorData
                      + "\n"
                      + " Found:\n"
                      + _existingRopeHonorData)
        }
        // This is reached only when all fourteen tables match, and the null message signals
        // success.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bf3da51e5238bf1cd328ddfaa0bada88", "9e9a7d233d5f42597a0d71b74ce7e6da")
    // The SQLite configuration takes the context and file name from the Room configuration and
    // routes every open event to the RoomOpenHelper callback built above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
    // The factory supplied in the configuration chooses the concrete helper. This method only
    // hands it the configuration and returns what it makes.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow-table and view maps are empty because the schema has no FTS tables or views. Every
   * table listed is tracked directly.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // These names must match the real table names. A table left out here would not notify
    // observers when it changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnitData", "UserInfo",
        "ScaleTrendData", "ScaleDayData", "BpgData", "BpgAvgData", "CommonHourData",
        "CommonDayData", "CommonData", "SleepData", "SportData", "OxiAvgData", "OxiData",
        "RopeHonorData")
  }

  /**
   * This empties every table but keeps the schema. The base class forbids calling it on the main
   * thread.
   */
  public override fun clearAllTables() {
    // This guard throws on the main thread, because the deletes and the VACUUM below can take
    // long.
    super.assertNotMainThread()
    // The writable database is used directly for the DELETE statements, while the transaction is
    // managed through the base class.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All fourteen deletes share one transaction. If any one throws, none of them is kept.
      super.beginTransaction()
      // The delete order is free because no table references another through a foreign key.
      _db.execSQL("DELETE FROM `UnitData`")
      _db.execSQL("DELETE FROM `UserInfo`")
      _db.execSQL("DELETE FROM `ScaleTrendData`")
      _db.execSQL("DELETE FROM `ScaleDayData`")
      _db.execSQL("DELETE FROM `BpgData`")
      _db.execSQL("DELETE FROM `BpgAvgData`")
      _db.execSQL("DELETE FROM `CommonHourData`")
      _db.execSQL("DELETE FROM `CommonDayData`")
      _db.execSQL("DELETE FROM `CommonData`")
      _db.execSQL("DELETE FROM `SleepData`")
      _db.execSQL("DELETE FROM `SportData`")
      _db.execSQL("DELETE FROM `OxiAvgData`")
      _db.execSQL("DELETE FROM `OxiData`")
      _db.execSQL("DELETE FROM `RopeHonorData`")
      // The transaction is marked successful only after the last delete, so a failure part-way
      // rolls back the earlier ones.
      super.setTransactionSuccessful()
    } finally {
      // The finally block always ends the transaction, committing or rolling back as marked, and
      // then runs the cleanup below even after an exception.
      super.endTransaction()
      // A full WAL checkpoint writes logged changes back into the main file, and the cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open. If clearAllTables was called within another transaction, the vacuum is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * This maps each DAO interface to the converter classes its implementation declares, so the base
   * class can check that the needed converters were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UnitDao::class.java, UnitDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScaleTrendDao::class.java, ScaleTrendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScaleDayDao::class.java, ScaleDayDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BpgDao::class.java, BpgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BpgAvgDao::class.java, BpgAvgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommonHourDao::class.java, CommonHourDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommonDayDao::class.java, CommonDayDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommonDao::class.java, CommonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SleepDao::class.java, SleepDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SportDao::class.java, SportDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OxiDao::class.java, OxiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OxiAvgDao::class.java, OxiAvgDao_Impl.getRequiredConverters())
    // There are fourteen entries, one per DAO field. A DAO missing here would have its converter
    // needs left unchecked.
    _typeConvertersMap.put(RopeHonorDao::class.java, RopeHonorDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so an empty set is returned and the configuration has
   * nothing to match.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so version changes rely on migrations from the configuration
   * or on destructive fallback.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = listOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the value of its lazy field, so the DAO is built on the first call and
   * that instance is reused afterwards.
   */
  public override fun getUserDao(): UserDao = _userDao.value

  public override fun getUnitDao(): UnitDao = _unitDao.value

  public override fun getScaleTrendDao(): ScaleTrendDao = _scaleTrendDao.value

  public override fun getScaleDayDao(): ScaleDayDao = _scaleDayDao.value

  public override fun getBpgDao(): BpgDao = _bpgDao.value

  public override fun getBpgAvgDao(): BpgAvgDao = _bpgAvgDao.value

  public override fun getCommonHourDao(): CommonHourDao = _commonHourDao.value

  public override fun getCommonDayDao(): CommonDayDao = _commonDayDao.value

  public override fun getCommonDao(): CommonDao = _commonDao.value

  public override fun getSleepDao(): SleepDao = _sleepDao.value

  public override fun getSportDao(): SportDao = _sportDao.value

  public override fun getOxiDao(): OxiDao = _oxiDao.value

  public override fun getOxiAvgDao(): OxiAvgDao = _oxiAvgDao.value

  /**
   * The RopeHonorDao getter follows the same lazy pattern as the thirteen getters above it.
   */
  public override fun getRopeHonorDao(): RopeHonorDao = _ropeHonorDao.value
}
