/*
 * Stores and reads rows of the OxiAvgData table in a Room database, as the implementation of the
 * OxiAvgDao interface. Writes go through prebuilt statements: an insert adapter, an update adapter
 * and three shared delete statements, each run inside a database transaction. Reads bind their
 * arguments into pooled RoomSQLiteQuery objects, run them on the calling thread and copy each
 * cursor row into a new OxiAvgData, one column at a time. Every method releases its cursor and
 * statement in a finally block, so the pooled resources are returned even when the query throws.
 */
package com.calverex.smart.health.bean.oxi;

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
 * Holds no mutable state of its own beyond the database and statement objects built once in the
 * constructor, so all methods share those objects.
 */
public final class OxiAvgDao_Impl implements OxiAvgDao {
  /**
   * Database that every method uses to open transactions, run queries and build statements.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole OxiAvgData objects with the insert-or-replace SQL and binding below; used only by
   * insert.
   */
  private final EntityInsertionAdapter<OxiAvgData> __insertionAdapterOfOxiAvgData;

  /**
   * Rewrites whole rows matched by uuid; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter<OxiAvgData> __updateAdapterOfOxiAvgData;

  /**
   * SharedSQLiteStatement keeps one compiled statement that is reused between calls, which is why
   * each delete method acquires it and must release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Reused statement that deletes every row for one device, whatever user owns it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Reused statement that deletes one user's rows for a single day value, across all devices.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  /**
   * Only builds the statement objects and runs no SQL, so it must be given the RoomDatabase that
   * owns the OxiAvgData table.
   */
  public OxiAvgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOxiAvgData = new EntityInsertionAdapter<OxiAvgData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // constraint deletes that row and takes its place instead of failing.
        return "INSERT OR REPLACE INTO `OxiAvgData` (`uuid`,`userId`,`devId`,`spo2`,`pr`,`rr`,`pi`,`day`,`status`,`gmt_modified`,`measureTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiAvgData value) {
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
        // The four measurement values are stored as SQL REAL; they are read back with getFloat in
        // the load methods.
        stmt.bindDouble(4, value.spo2);
        stmt.bindDouble(5, value.pr);
        stmt.bindDouble(6, value.rr);
        stmt.bindDouble(7, value.pi);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        // status, gmt_modified and measureTime are stored as SQL integers; measureTime is the
        // column the range queries and ordering use.
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_modified);
        stmt.bindLong(11, value.measureTime);
      }
    };
    this.__updateAdapterOfOxiAvgData = new EntityDeletionOrUpdateAdapter<OxiAvgData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and roll back the statement. The SET list writes
        // all eleven columns, including uuid, which is set to the same value it is matched on.
        return "UPDATE OR ABORT `OxiAvgData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`spo2` = ?,`pr` = ?,`rr` = ?,`pi` = ?,`day` = ?,`status` = ?,`gmt_modified` = ?,`measureTime` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiAvgData value) {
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
        stmt.bindDouble(4, value.spo2);
        stmt.bindDouble(5, value.pr);
        stmt.bindDouble(6, value.rr);
        stmt.bindDouble(7, value.pi);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_modified);
        stmt.bindLong(11, value.measureTime);
        // The twelfth placeholder feeds the WHERE clause. A null uuid gives uuid = NULL, which SQL
        // never treats as true, so such an object updates no row.
        if (value.uuid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound from deleteUser; a null userId makes the comparison never true, so nothing is
        // deleted.
        return "DELETE FROM OxiAvgData where userId=?";
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM OxiAvgData where devId=?";
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so rows for the same day under another user are kept.
        return "DELETE FROM OxiAvgData where userId=? and day=?";
      }
    };
  }

  @Override
  public void insert(OxiAvgData... params) {
    // Room check that throws if a suspending transaction is active, since this blocking call
    // cannot take part in it.
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert makes a batch all-or-nothing: if any object fails, none of the batch
    // stays written.
    __db.beginTransaction();
    try {
      // Binds and runs the insert once for each object in params, in array order; an empty array
      // writes nothing but still opens and commits a transaction.
      __insertionAdapterOfOxiAvgData.insert(params);
      // Marks the work for commit; reached only when the inserts did not throw.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back; being in finally, it always closes the
      // transaction even after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void update(OxiAvgData... params) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per object and sums the changed rows; the count is dropped here, so
      // callers cannot tell whether any row matched.
      __updateAdapterOfOxiAvgData.handleMultiple(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release, done in the
    // finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    // Binding null makes userId = NULL, which matches no row, so a null argument deletes nothing
    // instead of everything.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    // Arguments are bound before the transaction starts; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement can be reused by the next call, even
      // when the delete threw.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as deleteUser, keyed on devId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    if (devId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, devId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, then returns the shared statement for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteDay(final String userId, final String day) {
    __db.assertNotSuspendingTransaction();
    // Two placeholders are bound in the order they appear in the SQL: userId first, then day.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    // A null day matches no row, so nothing is deleted even when userId is valid.
    if (day == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, day);
    }
    __db.beginTransaction();
    try {
      // Deletes all matching rows at once; the affected row count is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  @Override
  public OxiAvgData loadDayData(final String userId, final String devId, final String day) {
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and day=?";
    // Takes a query object from Room's pool sized for three arguments; the count must match the
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // Same suspending-transaction check as the write methods, done just before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, so the call blocks until the cursor
    // is ready.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Looks up column positions by name once, before any row is read; a missing column throws
      // instead of reading the wrong column.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final OxiAvgData _result;
      // Only the first row is read. With no ORDER BY, if several rows match, which one comes first
      // is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new OxiAvgData();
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
        // Read with getFloat, so values come back at float precision whatever the column holds.
        _result.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _result.pr = _cursor.getFloat(_cursorIndexOfPr);
        _result.rr = _cursor.getFloat(_cursorIndexOfRr);
        _result.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
      } else {
        // No matching row gives null rather than an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, in finally so both
      // happen on error too.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadData(final String userId, final String devId, final int now,
      final int size) {
    // Pages through one user's device rows, newest measureTime first. LIMIT gives the page size
    // and OFFSET the number of rows skipped.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? order by measureTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    // The method takes now before size, but the SQL wants LIMIT before OFFSET, so size is bound
    // third and now fourth. For example, now 40 and size 20 return the 41st to 60th newest rows.
    _statement.bindLong(_argIndex, size);
    _argIndex = 4;
    // now is used as a row offset, not as a time; a value past the end of the data yields an empty
    // list.
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // getCount makes the cursor count its rows so the list is sized once; zero rows give an
      // empty list, never null.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      // Rows are added in cursor order, which keeps the descending measureTime order from the SQL.
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadData(final String userId, final String devId, final long start,
      final long end, final int now, final int size) {
    // Both bounds are inclusive. For example, start 100 and end 200 include rows at exactly 100
    // and 200, while start greater than end returns nothing.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    // As in the two-argument paging query, size feeds LIMIT and now feeds OFFSET, even though now
    // comes first in the parameter list.
    _statement.bindLong(_argIndex, size);
    _argIndex = 6;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // Holds at most size rows, all within [start, end], newest first.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadData(final String userId, final String devId, final long start,
      final long end) {
    // Same inclusive range filter as the paged form but with no LIMIT, so every matching row is
    // loaded into memory.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      // Each matching row becomes a new OxiAvgData; nothing is cached between calls.
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadMoonData(final String userId, final String devId, final String month) {
    // day is matched as a substring: '%' || ? || '%' wraps the argument in wildcards. A month of
    // "05" would also match a day string with "05" at any other position, and any % or _ in the
    // argument act as wildcards.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and day like '%' ||? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    // With a null month the concatenation is NULL and LIKE NULL is never true, so the result is an
    // empty list.
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // The SQL has no ORDER BY, so the order of the returned rows is not fixed.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        // The list is built in cursor order and returned as-is, with one entry per matching row.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String userId) {
    // Counts every row for the user across all devices and days.
    final String _sql = "SELECT COUNT(*) FROM OxiAvgData where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, giving 0; the else branch only guards
      // against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String userId, final String devId, final long start, final long end) {
    // Uses the same filter as the range loadData, so its result equals the size of the unpaged
    // list for the same arguments.
    final String _sql = "SELECT COUNT(*) FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The single COUNT(*) column is read by position 0, since it has no column name to look
        // up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every OxiAvgData column maps to a String or number directly,
   * with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
