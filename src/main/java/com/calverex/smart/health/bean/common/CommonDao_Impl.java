/*
 * Reads and writes CommonData records in the CommonData table of a Room database, as the
 * implementation of CommonDao. Each write (insert-or-replace of any number of objects, and deletes
 * keyed on devId, userId or a set of uuids) runs in its own transaction, which is rolled back if
 * the statement throws. Each read binds its filters into a pooled RoomSQLiteQuery and runs it on
 * the shared RoomDatabase. It then copies every column of each row into a new CommonData, and in a
 * finally block closes the cursor and returns the query to the pool. Most reads filter on devId
 * together with healthType and healthCode, and those that sort put the newest gmt_create first;
 * methods that take arrays build an IN list sized to the array length. The insert adapter and the
 * two keyed deletes are built once in the constructor and reused across calls, while all other SQL
 * is bound or compiled per call.
 */
package com.calverex.smart.health.bean.common;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Its only fields are the database and three statement helpers built once in the constructor;
 * every method otherwise keeps its cursor, statement and result list local, so nothing else
 * carries over between calls.
 */
public final class CommonDao_Impl implements CommonDao {
  /**
   * Database that every query, transaction and compiled statement in this class goes through; the
   * helper objects below are tied to it when they are constructed.
   */
  private final RoomDatabase __db;

  /**
   * Writes CommonData objects with the INSERT OR REPLACE statement from createQuery, binding each
   * object's fields through bind; insert is the only method that uses it.
   */
  private final EntityInsertionAdapter<CommonData> __insertionAdapterOfCommonData;

  /**
   * Reusable DELETE keyed on devId; acquire hands out its compiled statement, and release must
   * follow so that the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Same pattern as the device delete, keyed on userId and used only by deleteUser.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Builds the three statement helpers once; their SQL is compiled on first acquire rather than
   * here, so constructing this object does not touch the database.
   */
  public CommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonData = new EntityInsertionAdapter<CommonData>(__db) {
      // The column list fixes the placeholder numbers that bind uses: uuid is 1, userId 2, and so
      // on up to gmt_modified at 11. A row that breaks a unique or primary key constraint of the
      // table deletes the clashing row and takes its place instead of failing.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommonData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`healthValue`,`day`,`hour`,`scale`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eleven placeholders from one entity; the adapter calls it once per object passed
      // to insert, reusing the same statement each time.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommonData entity) {
        // String fields may be null, so each one is bound as SQL NULL rather than passed to
        // bindString, which does not accept null.
        if (entity.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.uuid);
        }
        if (entity.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.userId);
        }
        if (entity.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.devId);
        }
        if (entity.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.healthType);
        }
        if (entity.healthCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.healthCode);
        }
        if (entity.healthValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.healthValue);
        }
        if (entity.day == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.day);
        }
        if (entity.hour == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.hour);
        }
        // scale, gmt_create and gmt_modified are primitives with no null case; scale is widened to
        // long here and read back with getInt in the queries below.
        stmt.bindLong(9, entity.scale);
        stmt.bindLong(10, entity.gmt_create);
        stmt.bindLong(11, entity.gmt_modified);
      }
    };
    // Parameter 1 is the devId. With NULL bound, devId=NULL is never true in SQL, so that call
    // removes no rows.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonData where devId=?";
        return _query;
      }
    };
    // Same as the device delete, for userId: a NULL argument matches no row, because SQL equality
    // with NULL is never true.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonData where userId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces all the given objects in one transaction, so either every row is written
   * or, if any insert throws, none of them are kept. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final CommonData... commonDatas) {
    // Room's guard against making this blocking call from a thread inside a suspending
    // transaction; in that case it throws IllegalStateException before any work is done.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. An
    // exception from the adapter skips that call, so the transaction is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonData.insert(commonDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose devId equals the argument, using the shared statement built in the
   * constructor.
   */
  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; binding comes next and must happen before execution,
    // and the finally block below gives the statement back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    if (devId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, devId);
    }
    // The delete runs in its own transaction, committed only if executeUpdateDelete returns
    // without throwing; the count of deleted rows it returns is not passed on to the caller.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, and also when the delete throws, so the shared
      // statement is not left held and later calls can reuse it.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Deletes every row for one userId; it works exactly like deleteDevice, but with the user-keyed
   * shared statement.
   */
  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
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

  /**
   * Deletes all rows whose uuid is in the given array, in one statement and one transaction; the
   * array length sets how many placeholders the SQL gets.
   */
  @Override
  public void deleteUUid(final String[] uUids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM CommonData where uuid IN(");
    // Appends one comma-separated '?' per element: for three uuids the SQL becomes DELETE FROM
    // CommonData where uuid IN(?,?,?). With an empty array the list is empty, which SQLite treats
    // as false, so nothing is deleted. A null array throws NullPointerException at uUids.length.
    StringUtil.appendPlaceholders(_stringBuilder, uUids.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled afresh on every call, because the SQL text changes with the array length and so
    // cannot come from a statement built once in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1, and each element takes the next number in array order; a
    // null element is bound as NULL, which matches no uuid.
    int _argIndex = 1;
    for (String _item : uUids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row whose uuid equals the argument, or null if there is none; a null uuid binds
   * NULL and so always returns null.
   */
  @Override
  public CommonData loadUUidData(final String uuid) {
    final String _sql = "SELECT * FROM CommonData where uuid=?";
    // Takes a query object from Room's pool, sized for one argument; it goes back to the pool
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor must be closed, and the finally block
    // does this whether the mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws IllegalArgumentException instead of reading a wrong index.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonData _result;
      // Only the first row is read. If the uuid matched several rows, which one comes first would
      // be up to SQLite, since the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new CommonData();
        // Each string column is checked with isNull first, so a NULL cell leaves the field null
        // and a stored value is copied as text.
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _result.healthValue = null;
        } else {
          _result.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _result.hour = null;
        } else {
          _result.hour = _cursor.getString(_cursorIndexOfHour);
        }
        // scale is read with getInt, matching its int field, and the two timestamps are read as
        // long; none of the three has a null check.
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
      } else {
        // No matching row yields null, not an empty CommonData, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit from the try block,
      // including when the column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of rows for a device, health code and health type, newest gmt_create first:
   * LIMIT caps the page size and OFFSET skips the earlier rows. For offset 20 and limit 10 it
   * returns the 21st to 30th newest matches.
   */
  @Override
  public List<CommonData> loadData(final String devId, final String healthType, final String healthCode, final int offset, final int limit) {
    // In the SQL, healthCode comes before healthType in the WHERE clause and LIMIT comes before
    // OFFSET, and that order fixes the binding order below, whatever the method's parameter order.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    // Placeholder 2 is healthCode even though healthType is the earlier parameter; swapping the
    // two would silently query the wrong pair.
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
    // limit goes to placeholder 4 and offset to 5, following the SQL text. In SQLite a negative
    // limit means no upper bound, so a limit of -1 returns every match after the offset.
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // The list is presized to the cursor's row count, which for a LIMIT query is at most the
      // limit.
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once; no rows
      // give an empty list, never null.
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the row for a device, health code and health type that has exactly the given
   * gmt_create value, returning null when none matches.
   */
  @Override
  public CommonData loadData(final String devId, final String healthType, final String healthCode,
      final long gmt_create) {
    // Equality on gmt_create needs the exact stored value; a timestamp that differs by any amount
    // finds nothing.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create=?";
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
    _statement.bindLong(_argIndex, gmt_create);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonData _result;
      // There is no ORDER BY, so if several rows share these four values, only one is returned,
      // and the query does not fix which one.
      if (_cursor.moveToFirst()) {
        _result = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _result.healthValue = null;
        } else {
          _result.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _result.hour = null;
        } else {
          _result.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for a device, health code and health type whose gmt_create lies in the closed
   * range from start to end, newest first, with no paging.
   */
  @Override
  public List<CommonData> loadData(final String devId, final String healthType,
      final String healthCode, final long start, final long end) {
    // Both bounds are inclusive: with start 100 and end 200, rows at 100 and at 200 are both
    // returned. If start is greater than end, no row can pass both tests and the list is empty.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
    // start fills placeholder 4 for the >= test and end fills placeholder 5 for the <= test;
    // passing them the other way round gives the empty result described above.
    _statement.bindLong(_argIndex, start);
    _argIndex = 5;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the inclusive gmt_create range with paging: the query filters first, orders newest
   * first, then applies LIMIT and OFFSET to that ordered set.
   */
  @Override
  public List<CommonData> loadData(final String devId, final String healthType,
      final String healthCode, final long start, final long end, final int offset,
      final int limit) {
    // Seven placeholders in SQL order: devId, healthCode, healthType, start, end, limit, offset.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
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
    _statement.bindLong(_argIndex, start);
    _argIndex = 5;
    _statement.bindLong(_argIndex, end);
    _argIndex = 6;
    // As in the single-page query, limit binds before offset because LIMIT precedes OFFSET in the
    // SQL, even though the parameters arrive in the opposite order.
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
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a page of rows for one device and health type whose healthCode is any of the given
   * codes, newest gmt_create first.
   */
  @Override
  public List<CommonData> loadListData(final String devId, final String healthType,
      final String[] healthCode, final int offset, final int limit) {
    StringBuilder _stringBuilder = new StringBuilder();
    // The IN list is sized to the array, so both the SQL text and the placeholder numbers after it
    // depend on healthCode.length; a null array throws NullPointerException when its length is
    // read.
    _stringBuilder.append("SELECT * FROM CommonData where devId=? and healthCode IN(");
    final int _inputSize = healthCode.length;
    // For an empty array nothing is appended and the clause reads healthCode IN(), which SQLite
    // treats as false, so an empty list comes back.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and healthType=");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by gmt_create desc LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder for devId, one per code, then healthType, limit and offset: for three codes
    // that is 1 + 3 + 1 + 1 + 1 = 7 arguments.
    final int _argCount = 1 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // Codes take placeholders 2 through 1 + length, in array order; a null code is bound as NULL
    // and matches no row.
    for (String _item : healthCode) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Recomputed from the size rather than taken from the loop counter, though both equal 2 +
    // length here: with three codes, healthType is 5, limit 6 and offset 7.
    _argIndex = 2 + _inputSize;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item_1;
        _item_1 = new CommonData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item_1.devId = null;
        } else {
          _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item_1.healthType = null;
        } else {
          _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item_1.healthCode = null;
        } else {
          _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item_1.healthValue = null;
        } else {
          _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item_1.day = null;
        } else {
          _item_1.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item_1.hour = null;
        } else {
          _item_1.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
        _item_1.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for a device, health code and health type whose day column equals the given
   * string, in no fixed order.
   */
  @Override
  public List<CommonData> loadDayData(final String devId, final String healthType,
      final String healthCode, final String day) {
    // day is compared as text, so the argument must match the stored string exactly, format
    // included; the query has no ORDER BY and no paging.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and day=?";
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
    // A null day binds NULL, and day=NULL never holds, so the result is empty, even for rows whose
    // day is NULL.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like loadDayData but filters on the hour column; it returns every match, unpaged and in
   * no fixed order.
   */
  @Override
  public List<CommonData> loadHourData(final String devId, final String healthType,
      final String healthCode, final String hour) {
    // hour is matched as an exact string, so the argument's format must match the stored one
    // character for character.
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and hour=?";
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
    // As with day, a null hour finds no row, including rows whose hour is NULL.
    if (hour == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hour);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for a device whose gmt_create lies between start and end inclusive, across
   * all health types and codes, newest first.
   */
  @Override
  public List<CommonData> loadData(final String devId, final long start,
      final long end) {
    // Three placeholders: devId, then the lower and upper bounds; a start greater than end gives
    // an empty list.
    final String _sql = "SELECT * FROM CommonData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one device whose healthType is any of the given types and whose gmt_create
   * lies in the inclusive range, newest first, across all health codes.
   */
  @Override
  public List<CommonData> loadData(final String devId, final String[] healthType, final long start,
      final long end) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM CommonData where devId=? and healthType IN(");
    final int _inputSize = healthType.length;
    // One placeholder per type. An empty array gives healthType IN(), which SQLite treats as
    // false, and a null array throws NullPointerException one line earlier.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and gmt_create >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and gmt_create <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by gmt_create desc");
    final String _sql = _stringBuilder.toString();
    // devId, then the types, then start and end: for two types that is 1 + 2 + 1 + 1 = 5
    // arguments, with start at placeholder 4 and end at 5.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // Each type takes the next placeholder, starting from 2; a null type binds NULL and matches no
    // row.
    for (String _item : healthType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The bounds go after the last type: once the types fill placeholders 2 through 1 + length, 2
    // + length is the first free one.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item_1;
        _item_1 = new CommonData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item_1.devId = null;
        } else {
          _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item_1.healthType = null;
        } else {
          _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item_1.healthCode = null;
        } else {
          _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item_1.healthValue = null;
        } else {
          _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item_1.day = null;
        } else {
          _item_1.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item_1.hour = null;
        } else {
          _item_1.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
        _item_1.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters: every column maps straight to a String, int or
   * long field, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
