/*
 * Stores and reads CommonDayData rows, each keyed by uuid and tagged with a user, device, health
 * type, health code and day. The constructor builds the insert and update adapters and three
 * shared delete statements once, and the write methods reuse them. Every read goes through the
 * private query helper, which binds arguments, maps each row with readRow and then releases its
 * resources. The column order in the insert and update SQL, the COLUMNS array and the field reads
 * in readRow all use the same fifteen columns in the same order, so a column change has to be made
 * in all of them.
 */
package com.calverex.smart.health.bean.common;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the CommonDayData table. Every write runs in its own transaction, and every
 * read closes its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDayDao_Impl implements CommonDayDao {
  // The database that every statement and transaction runs on; it is also handed to each adapter
  // and shared statement so they compile against it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means that inserting a row whose uuid already exists replaces the stored row
  // instead of failing.
  private final EntityInsertionAdapter<CommonDayData> __insertionAdapterOfCommonDayData;

  // Finds its target row by uuid, so a row whose uuid is not stored changes nothing.
  private final EntityDeletionOrUpdateAdapter<CommonDayData> __updateAdapterOfCommonDayData;

  // Each shared statement holds one compiled statement that is reused across calls; every acquire
  // must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  public CommonDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonDayData = new EntityInsertionAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 15 follow the column list, and bind below must use the same numbers.
        return "INSERT OR REPLACE INTO `CommonDayData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`gmt_create`,`gmt_modified`,`day`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        // String fields bind SQL NULL when they are null; uuid is @NonNull with a "" default, so
        // it normally binds a string.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        if (value.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.healthType);
        }
        if (value.healthCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.healthCode);
        }
        // Numeric fields are always bound; float fields widen to double, so a sum of 0.1f is
        // stored as 0.10000000149011612.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        // The int fields count and scale widen to long.
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        stmt.bindLong(13, value.gmt_create);
        stmt.bindLong(14, value.gmt_modified);
        if (value.day == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.day);
        }
      }
    };
    this.__updateAdapterOfCommonDayData = new EntityDeletionOrUpdateAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement and throw instead of skipping
        // the row.
        return "UPDATE OR ABORT `CommonDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`gmt_create` = ?,`gmt_modified` = ?,`day` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        if (value.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.healthType);
        }
        if (value.healthCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.healthCode);
        }
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        stmt.bindLong(13, value.gmt_create);
        stmt.bindLong(14, value.gmt_modified);
        if (value.day == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.day);
        }
        // Placeholder 16 is the WHERE uuid, so the row is found by its current uuid and SET
        // rewrites uuid with that same value.
        if (value.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null devId binds NULL, and devId=NULL is never true, so the delete removes nothing.
        final String _query = "DELETE FROM CommonDayData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CommonDayData... data) {
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch shares one transaction: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonDayData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CommonDayData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple updates each row by its own uuid, all within this one transaction.
      __updateAdapterOfCommonDayData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(String devId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens; the release in finally
    // returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteUser(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteDay(String devId, String healthType, String healthCode, String day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    // Arguments bind in SQL placeholder order (devId, healthCode, healthType, day), not in
    // parameter order, so healthCode goes to index 2 and healthType to index 3.
    _argIndex = 2;
    if (healthCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  @Override
  public CommonDayData loadData(String devId, String healthType, String healthCode, String day) {
    // Uses the same four-column match as deleteDay, so it reads exactly the row or rows that
    // deleteDay would remove. Only the first matching row is returned (the query has no ORDER BY,
    // so which one is not fixed); no match yields null.
    final List<CommonDayData> rows = query(
        "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?",
        devId, healthCode, healthType, day);
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime, int offset, int limit) {
    // Both bounds are inclusive; rows come newest first. LIMIT comes before OFFSET in the SQL, so
    // limit binds before offset although the method takes offset first. In SQLite a negative
    // limit means no upper bound.
    return query("SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?",
        devId, healthCode, healthType, startTime, endTime, (long) limit, (long) offset);
  }

  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // Same inclusive range and newest-first order as the paged form, all matching rows at once.
    return query("SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc",
        devId, healthCode, healthType, startTime, endTime);
  }

  @Override
  public List<CommonDayData> loadStampData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // This filters on the day column, inclusive at both ends, but still orders by gmt_create
    // descending, not by day.
    return query("SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day >= ? and day <= ? order by gmt_create desc",
        devId, healthCode, healthType, startTime, endTime);
  }

  @Override
  public List<CommonDayData> loadDayData(String devId, String healthType, long startTime, long endTime) {
    // Uses the same inclusive gmt_create range and newest-first order, but with no healthCode
    // filter, so it returns every code of the health type.
    return query("SELECT * FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc",
        devId, healthType, startTime, endTime);
  }

  @Override
  public List<CommonDayData> loadDayData(String devId, long startTime, long endTime) {
    // Drops both the type and the code filters and returns every row of the device in the range.
    return query("SELECT * FROM CommonDayData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc",
        devId, startTime, endTime);
  }

  // Returns an empty list because every field is a String or a primitive, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs one read. Arguments bind to the placeholders in order: a String (null binds SQL NULL, and
   * since "= NULL" is never true it matches nothing) or a Long. The cursor is closed and the query
   * released even if mapping a row throws.
   */
  private List<CommonDayData> query(String sql, Object... args) {
    // The pooled query gets one placeholder slot per argument and is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else if (args[i] instanceof Long) {
        _statement.bindLong(i + 1, (Long) args[i]);
      } else {
        _statement.bindString(i + 1, (String) args[i]);
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up once per query rather than once per row; the lookup throws
      // if a column in COLUMNS is missing from the result.
      final int[] _index = new int[COLUMNS.length];
      for (int i = 0; i < COLUMNS.length; i++) {
        _index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
      }
      // getCount presizes the list to the number of result rows; an empty result gives an empty
      // list, never null.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor, _index));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static final String[] COLUMNS = {"uuid", "userId", "devId", "healthType", "healthCode",
      "sum", "max", "min", "rec", "count", "avg", "scale", "gmt_create", "gmt_modified", "day"};

  /** Maps the cursor's current row; index holds the cursor's column of each name in COLUMNS. */
  private static CommonDayData readRow(Cursor _cursor, int[] index) {
    final CommonDayData _item = new CommonDayData();
    _item.uuid = readString(_cursor, index[0]);
    _item.userId = readString(_cursor, index[1]);
    _item.devId = readString(_cursor, index[2]);
    _item.healthType = readString(_cursor, index[3]);
    _item.healthCode = readString(_cursor, index[4]);
    // Values written with bindDouble are read back with getFloat, so they come back narrowed to
    // float precision; count and scale are written as long but read with getInt.
    _item.sum = _cursor.getFloat(index[5]);
    _item.max = _cursor.getFloat(index[6]);
    _item.min = _cursor.getFloat(index[7]);
    _item.rec = _cursor.getFloat(index[8]);
    _item.count = _cursor.getInt(index[9]);
    _item.avg = _cursor.getFloat(index[10]);
    _item.scale = _cursor.getInt(index[11]);
    _item.gmt_create = _cursor.getLong(index[12]);
    _item.gmt_modified = _cursor.getLong(index[13]);
    _item.day = readString(_cursor, index[14]);
    return _item;
  }

  private static String readString(Cursor _cursor, int index) {
    // The isNull check turns a stored NULL into a Java null.
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }
}
