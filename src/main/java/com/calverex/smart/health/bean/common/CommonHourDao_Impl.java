/*
 * Stores and reads CommonHourData rows in a Room-managed SQLite table, and each public method runs
 * one fixed SQL statement. The insert, update and three delete methods each wrap their statement
 * in a transaction of their own. The read methods bind their arguments into a pooled query, map
 * every column of each returned row into a new CommonHourData, and then close the cursor and
 * release the query in a finally block. The adapters and delete statements are built once in the
 * constructor and are reused by every later call through the same RoomDatabase, with each
 * statement acquired and released around its single use.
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
 * Implements CommonHourDao on top of the RoomDatabase passed to the constructor. Every method
 * blocks and runs on the calling thread, and each one first asserts that it is not being called
 * from inside a suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonHourDao_Impl implements CommonHourDao {
  // The database that owns every statement here; each write method begins and ends its transaction
  // on it.
  private final RoomDatabase __db;

  // Binds the 15 columns of one entity into an INSERT OR REPLACE; insert uses it once for each
  // element of its varargs array.
  private final EntityInsertionAdapter<CommonHourData> __insertionAdapterOfCommonHourData;

  // Binds the same 15 columns plus the uuid a second time for the WHERE clause, so the row
  // matching the entity's uuid is overwritten in place.
  private final EntityDeletionOrUpdateAdapter<CommonHourData> __updateAdapterOfCommonHourData;

  // A reusable DELETE that removes every row for one devId; it is acquired and released by
  // deleteDevice.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  // A reusable DELETE that removes every row for one userId; it is acquired and released by
  // deleteUser.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // A reusable DELETE that removes the rows matching devId, healthCode, healthType and hour
  // together; it is acquired and released by deleteDay.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  public CommonHourDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonHourData = new EntityInsertionAdapter<CommonHourData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a uniqueness constraint
        // replaces that row instead of failing, so writing the same key twice leaves one row and
        // raises no error.
        return "INSERT OR REPLACE INTO `CommonHourData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`gmt_create`,`gmt_modified`,`hour`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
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
        // Values bound with bindDouble are stored as REAL. The loaders read them back with
        // getFloat, so any precision beyond a float is lost on the round trip.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        // count, scale and the two gmt timestamps are written as 64-bit integers; the loaders read
        // count and scale back with getInt and the timestamps with getLong.
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        stmt.bindLong(13, value.gmt_create);
        stmt.bindLong(14, value.gmt_modified);
        if (value.hour == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.hour);
        }
      }
    };
    this.__updateAdapterOfCommonHourData = new EntityDeletionOrUpdateAdapter<CommonHourData>(__db) {
      @Override
      public String createQuery() {
        // Both SET and WHERE take the entity's current uuid, so an update can only overwrite a row
        // that already has that uuid and cannot change a row's key. OR ABORT makes a constraint
        // violation stop the statement and throw.
        return "UPDATE OR ABORT `CommonHourData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`gmt_create` = ?,`gmt_modified` = ?,`hour` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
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
        if (value.hour == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.hour);
        }
        // Position 16 feeds WHERE `uuid` = ?. A null uuid binds NULL, and because NULL = NULL is
        // not true in SQL, the update then matches no row.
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
        final String _query = "DELETE FROM CommonHourData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonHourData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The arguments in this SQL run devId, healthCode, healthType, hour, which is not the
        // order of deleteDay's parameters; deleteDay binds them by this SQL order.
        final String _query = "DELETE FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CommonHourData... data) {
    // Room's guard against making this blocking call from inside a suspending transaction; it runs
    // before a transaction is opened.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs array. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of this call. An empty array commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT statement once per element, in array order.
      __insertionAdapterOfCommonHourData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path and commits only if the transaction was marked successful above;
      // otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(CommonHourData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element. An entity whose uuid has no row changes
      // nothing and raises no error, while an ABORT on any element throws and rolls back the
      // updates already made in this call.
      __updateAdapterOfCommonHourData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(String devId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled DELETE. It is released in the finally block so that
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null devId binds NULL, and devId = NULL is never true in SQL, so a null argument deletes
    // no rows rather than deleting rows whose devId is null.
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    // The argument is bound before the transaction begins; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // Deletes every matching row; the affected-row count is dropped, so callers cannot tell
      // whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so that the statement returns for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteUser(String userId) {
    __db.assertNotSuspendingTransaction();
    // Same shared-statement pattern as deleteDevice, keyed on userId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // As in deleteDevice, a null userId matches no row, because userId = NULL is never true.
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

  // Deletes the rows for one device, health code, health type and value of the hour column; the
  // day parameter is the value compared with hour, and a null in any argument makes its condition
  // fail so that nothing is deleted.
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
    // Parameters arrive as healthType then healthCode, but index 2 takes healthCode and index 3
    // takes healthType to match the SQL; for example, deleteDay(d, "T", "C", h) runs devId=d and
    // healthCode="C" and healthType="T" and hour=h.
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

  // Loads at most one row matching devId, healthCode, healthType and hour, where the day argument
  // is compared with hour. It returns null when no row matches.
  @Override
  public CommonHourData loadData(String devId, String healthType, String healthCode, String day) {
    // Same filter as deleteDay. There is no ORDER BY, so if several rows match, SQLite decides
    // which one comes first.
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour=?";
    // Takes a pooled query sized for 4 arguments; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    // Passing null means the query has no cancellation signal.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // IllegalArgumentException rather than filling the wrong field.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final CommonHourData _result;
      // Only the first row is mapped and any further matches are ignored. An empty result leaves
      // _result null, so callers must handle null.
      if (_cursor.moveToFirst()) {
        _result = new CommonHourData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _result.healthType = null;
        } else {
          _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _result.healthCode = null;
        } else {
          _result.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        // The primitive fields are read without an isNull check, so a NULL in one of these columns
        // becomes whatever getFloat, getInt or getLong returns for NULL, not a null value.
        _result.sum = _cursor.getFloat(_cursorIndexOfSum);
        _result.max = _cursor.getFloat(_cursorIndexOfMax);
        _result.min = _cursor.getFloat(_cursorIndexOfMin);
        _result.rec = _cursor.getFloat(_cursorIndexOfRec);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _result.hour = null;
        } else {
          _result.hour = _cursor.getString(_cursorIndexOfHour);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run in finally, so an exception during mapping neither leaves the cursor open
      // nor keeps the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows for a device, code and type whose gmt_create lies in the range
  // [startTime, endTime], inclusive at both ends, newest first.
  @Override
  public List<CommonHourData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime, int offset, int limit) {
    // Filters before sorting and paging; OFFSET skips rows of the list already sorted by
    // gmt_create descending.
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    // limit goes to index 6 and offset to index 7 because LIMIT comes before OFFSET in the SQL,
    // the reverse of the parameter order. With offset 20 and limit 10, rows 21 to 30 of the
    // descending list come back; in SQLite a negative limit sets no upper bound.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      // getCount sizes the list to the number of returned rows, so adding never grows it. No rows
      // gives an empty list, never null.
      final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final CommonHourData _item;
        _item = new CommonHourData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for a device, code and type whose gmt_create lies in [startTime, endTime],
  // newest first, with no paging.
  @Override
  public List<CommonHourData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // Same filter and order as the paged overload but with no LIMIT, so a wide time range loads
    // every matching row into memory at once.
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    // Both bounds are inclusive 64-bit integers compared with gmt_create. If startTime is greater
    // than endTime, no row can satisfy both and the list is empty.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      // Mapping matches the paged overload: one new CommonHourData per row, with String columns
      // null-checked and numeric columns read directly.
      final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommonHourData _item;
        _item = new CommonHourData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for a device, code and type whose hour column lies between startTime and
  // endTime, inclusive, ordered by gmt_create descending.
  @Override
  public List<CommonHourData> loadStampData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // Unlike the loadData range overloads, the bounds here apply to hour rather than gmt_create,
    // while the order still follows gmt_create, so rows come back by creation time, not by hour.
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour >= ? and hour <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    // startTime and endTime are bound as integers at indexes 4 and 5 as the lower and upper limits
    // on hour.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      // An empty result gives an empty list; each matching row is mapped exactly as in the
      // loadData overloads.
      final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommonHourData _item;
        _item = new CommonHourData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no Room type converters, since every column maps directly to a
  // String or a number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
