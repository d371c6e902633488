/*
 * Keeps OxiData records in a SQLite table named OxiData through Room and turns rows back into
 * OxiData objects. The constructor builds one insert adapter, one update adapter and three
 * reusable single-key delete statements against the shared RoomDatabase, and every method later
 * works through that database. Each write wraps its statement in a transaction that commits only
 * when setTransactionSuccessful is reached, so a thrown exception rolls the change back. Each read
 * binds its arguments into a pooled RoomSQLiteQuery, copies all thirteen columns of each matching
 * row into a fresh OxiData, then closes the cursor and releases the query in a finally block.
 */
package com.calverex.smart.health.bean.oxi;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Implements OxiDao by hand-written SQL over the shared database; the column order uuid, userId,
 * devId, spo2, pr, rr, pi, plethysmogram, day, ext_info, status, gmt_modified, measureTime is the
 * same in the insert, the update and the readers, so a column added to the table must be added to
 * every one of them.
 */
public final class OxiDao_Impl implements OxiDao {
  /**
   * The database every statement compiles against and every transaction runs on; it is passed in
   * once and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds one OxiData per row; it is the only
   * path insert uses.
   */
  private final EntityInsertionAdapter<OxiData> __insertionAdapterOfOxiData;

  /**
   * Binds one OxiData into the UPDATE statement, uuid included twice, and is driven by update
   * through handleMultiple.
   */
  private final EntityDeletionOrUpdateAdapter<OxiData> __updateAdapterOfOxiData;

  /**
   * Cached delete keyed on userId; acquire hands out the compiled statement and release returns
   * it, so the pair must always run together.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Same acquire/release contract as the user delete, but the WHERE clause tests devId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Same acquire/release contract, matching one uuid; the array overload of deleteUUid does not
   * use it and compiles its own statement each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUUid;

  /**
   * Only builds the adapters and statements; their SQL text is supplied lazily through
   * createQuery, so nothing is sent to SQLite until a method first uses one of them.
   */
  public OxiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter binds parameters by position, so the thirteen placeholders here must
    // stay in the same order as the column list in createQuery.
    this.__insertionAdapterOfOxiData = new EntityInsertionAdapter<OxiData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key is
        // deleted and the new row written in its place, so inserting a record twice leaves one row
        // holding the later values instead of failing.
        return "INSERT OR REPLACE INTO `OxiData` (`uuid`,`userId`,`devId`,`spo2`,`pr`,`rr`,`pi`,`plethysmogram`,`day`,`ext_info`,`status`,`gmt_modified`,`measureTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiData value) {
        // Nullable text fields bind SQL NULL rather than calling bindString with null, which the
        // statement would not accept as a value.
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
        // The four measurement values have no null check because they are bound as plain doubles;
        // the readers below read them back with getFloat.
        stmt.bindDouble(4, value.spo2);
        stmt.bindDouble(5, value.pr);
        stmt.bindDouble(6, value.rr);
        stmt.bindDouble(7, value.pi);
        if (value.plethysmogram == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.plethysmogram);
        }
        if (value.day == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ext_info);
        }
        // status, gmt_modified and measureTime are bound as 64-bit integers; status is read back
        // later with getInt, so a value outside the int range would not survive a round trip.
        stmt.bindLong(11, value.status);
        stmt.bindLong(12, value.gmt_modified);
        stmt.bindLong(13, value.measureTime);
      }
    };
    // Shares the binding logic of the insertion adapter for slots 1 to 13 and adds slot 14 for the
    // WHERE clause.
    this.__updateAdapterOfOxiData = new EntityDeletionOrUpdateAdapter<OxiData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement if the new values break a constraint; the row to change is
        // the one whose uuid equals the object's uuid, and SET writes that same uuid back, so the
        // key itself never changes through this path.
        return "UPDATE OR ABORT `OxiData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`spo2` = ?,`pr` = ?,`rr` = ?,`pi` = ?,`plethysmogram` = ?,`day` = ?,`ext_info` = ?,`status` = ?,`gmt_modified` = ?,`measureTime` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiData value) {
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
        if (value.plethysmogram == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.plethysmogram);
        }
        if (value.day == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ext_info);
        }
        stmt.bindLong(11, value.status);
        stmt.bindLong(12, value.gmt_modified);
        stmt.bindLong(13, value.measureTime);
        // Slot 14 feeds WHERE uuid = ?; when uuid is null the comparison uuid = NULL is never true
        // in SQL, so an object without a uuid updates no row.
        if (value.uuid == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OxiData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OxiData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OxiData where uuid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given record in one transaction, so either all rows of the varargs call are
   * written or, when one fails, none are; an empty array commits an empty transaction.
   */
  @Override
  public void insert(final OxiData... datas) {
    // Fails fast when called from inside a coroutine-based Room transaction, where this blocking
    // call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOxiData.insert(datas);
      // Marking success before the finally block is what makes endTransaction commit; an exception
      // thrown by insert skips this line and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each given record as an UPDATE matched by uuid, all in one transaction; handleMultiple
   * returns how many rows changed but that count is dropped, so callers cannot tell whether a
   * record matched any row.
   */
  @Override
  public void update(final OxiData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOxiData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose userId equals the argument; a null argument binds NULL, and userId =
   * NULL matches nothing, so it deletes no rows.
   */
  @Override
  public void deleteUser(final String useId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction in the finally block, so it goes back to the cache even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    if (useId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, useId);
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
   * Removes every row for the given devId, with the same null behaviour as deleteUser: a null id
   * deletes nothing.
   */
  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    if (devId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, devId);
    }
    // Binding happens outside the transaction; only executeUpdateDelete runs inside it, and the
    // number of deleted rows it returns is ignored.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Deletes the single row, if any, whose uuid equals dataId, reusing the cached statement rather
   * than building an IN list.
   */
  @Override
  public void deleteUUid(final String dataId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUUid.acquire();
    if (dataId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, dataId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUUid.release(_stmt);
    }
  }

  /**
   * Returns the row with this uuid, or null when no row matches; a null uuid also yields null
   * because uuid = NULL matches no row.
   */
  @Override
  public OxiData loadUUidData(String uuid) {
    final String _sql = "SELECT * FROM OxiData where uuid=?";
    // acquire takes a query object from Room's pool sized for one argument; release in the finally
    // block returns it, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // The cancellation signal is null, so the query cannot be cancelled once started.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once per call rather than assumed, and
      // getColumnIndexOrThrow throws if the table lacks any of these columns, which surfaces a
      // schema mismatch at read time.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final OxiData _result;
      // moveToFirst reads only the first matching row; if several rows shared a uuid the rest
      // would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new OxiData();
        // Text columns are checked with isNull first so a SQL NULL becomes a Java null.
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
        // Numeric columns are read without an isNull check, so their values come straight from the
        // cursor's getFloat, getInt and getLong.
        _result.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _result.pr = _cursor.getFloat(_cursorIndexOfPr);
        _result.rr = _cursor.getFloat(_cursorIndexOfRr);
        _result.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _result.plethysmogram = null;
        } else {
          _result.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _result.ext_info = null;
        } else {
          _result.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of a user's records, newest measureTime first; start is the number of rows
   * skipped and limit the page size, for example start 20 and limit 10 gives the 21st to 30th
   * newest rows.
   */
  @Override
  public List<OxiData> loadData(String userId, int start, int limit) {
    final String _sql = "SELECT * FROM OxiData where userId=? order by measureTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The SQL lists LIMIT before OFFSET, so limit goes in slot 2 and start in slot 3 even though
    // the method takes start first; swapping them would return the wrong page.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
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
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // Sizing the list with getCount avoids regrowth; a user with no rows gets an empty list,
      // never null.
      final List<OxiData> _result = new ArrayList<OxiData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once in the order the
      // query sorted them.
      while (_cursor.moveToNext()) {
        final OxiData _item;
        _item = new OxiData();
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
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _item.plethysmogram = null;
        } else {
          _item.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Same paging as the single-user overload but restricted to one device as well; a null userId or
   * devId binds NULL and returns an empty list.
   */
  @Override
  public List<OxiData> loadData(String userId, String devId, int start, int limit) {
    final String _sql = "SELECT * FROM OxiData where userId=? and devId=? order by measureTime desc LIMIT ? OFFSET ?";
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
    // Again limit fills the LIMIT slot before start fills the OFFSET slot, so slots 3 and 4 are in
    // the reverse of the argument order.
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, start);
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
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // Rows arrive sorted by measureTime descending, so index 0 of the list is the most recent
      // measurement in the page.
      final List<OxiData> _result = new ArrayList<OxiData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OxiData _item;
        _item = new OxiData();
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
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _item.plethysmogram = null;
        } else {
          _item.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Looks up the record of one user and device taken at exactly this measureTime; it returns null
   * when there is none and the first match when there are several.
   */
  @Override
  public OxiData loadTimeData(String userId, String devId, long time) {
    final String _sql = "SELECT * FROM OxiData where userId=? and devId=? and measureTime=?";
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
    // The time must equal the stored value exactly, so a value in a different unit or precision
    // than measureTime finds nothing.
    _statement.bindLong(_argIndex, time);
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
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final OxiData _result;
      // Same single-row mapping as loadUUidData, keyed here on user, device and time.
      if(_cursor.moveToFirst()) {
        _result = new OxiData();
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
        _result.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _result.pr = _cursor.getFloat(_cursorIndexOfPr);
        _result.rr = _cursor.getFloat(_cursorIndexOfRr);
        _result.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _result.plethysmogram = null;
        } else {
          _result.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _result.ext_info = null;
        } else {
          _result.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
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
   * Returns all records of a user and device whose measureTime lies in the closed range from start
   * to end, newest first; for start 100 and end 200 both 100 and 200 are included, and start
   * greater than end gives an empty list.
   */
  @Override
  public List<OxiData> loadData(String userId, String devId, long start, long end) {
    final String _sql = "SELECT * FROM OxiData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc";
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
    // start and end fill slots 3 and 4 in the same order as they appear in the SQL, unlike the
    // paging overloads.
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
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // There is no LIMIT here, so the list holds every row in the range and its size grows with
      // the data.
      final List<OxiData> _result = new ArrayList<OxiData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OxiData _item;
        _item = new OxiData();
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
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _item.plethysmogram = null;
        } else {
          _item.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Returns every record of a user and device whose day column equals the given text; the
   * comparison is exact, so the string must be written in the same form as stored.
   */
  @Override
  public List<OxiData> loadDayData(String userId, String devId, String day) {
    // There is no ORDER BY, so the rows come back in whatever order SQLite produces and callers
    // that need time order must sort the list themselves.
    final String _sql = "SELECT * FROM OxiData where userId=? and devId=? and day=?";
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
    // All three arguments are text, and a null in any of them binds NULL and makes the result
    // empty.
    _argIndex = 3;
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
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // Each row becomes a new OxiData with every column copied, the same mapping as the other
      // list readers.
      final List<OxiData> _result = new ArrayList<OxiData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OxiData _item;
        _item = new OxiData();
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
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _item.plethysmogram = null;
        } else {
          _item.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Deletes every row whose uuid is in the array, building the IN list at call time because the
   * number of placeholders depends on the array length.
   */
  @Override
  public void deleteUUid(String[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM OxiData where uuid IN(");
    // A null array throws NullPointerException here, before any SQL is built.
    final int _inputSize = ids.length;
    // appendPlaceholders writes one ? per id separated by commas, so three ids give DELETE FROM
    // OxiData where uuid IN(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call from the text just built, since its placeholder
    // count changes with each call.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in array order to slots 1 to n; a null entry binds NULL, which matches no row
    // inside IN, and duplicate ids simply match the same row again.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction, so all listed rows go together or none do if the
    // statement fails.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts the records of one user and device; the result is read from the first column of the
   * single row COUNT returns.
   */
  @Override
  public int count(String userId, String devId) {
    final String _sql = "SELECT COUNT(*) FROM OxiData where userId=? and devId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, even for no matches, so the else branch returning 0 is
      // only a fallback for an empty cursor.
      if(_cursor.moveToFirst()) {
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
   * Counts the same closed measureTime range that the unpaged range overload of loadData returns,
   * so the two agree on how many rows a range holds and a caller can size its pages from this
   * number.
   */
  @Override
  public int count(String userId, String devId, long start, long end) {
    final String _sql = "SELECT COUNT(*) FROM OxiData where userId=? and devId=? and measureTime >= ? and measureTime <= ?";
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
    // start and end are bound inclusively in the order they appear in the SQL; nothing here checks
    // that start is not greater than end.
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
   * Returns one page of the records in a closed measureTime range, newest first, combining the
   * range filter with LIMIT and OFFSET; for offset 0 and limit 50 it returns the 50 most recent
   * rows in the range.
   */
  @Override
  public List<OxiData> loadData(String userId, String devId, long start, long end, int offset,
      int limit) {
    final String _sql = "SELECT * FROM OxiData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc LIMIT ? OFFSET ?";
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
    // Six slots in SQL order: userId, devId, start, end, then limit for LIMIT and offset for
    // OFFSET, which reverses the method's offset, limit argument order.
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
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
      final int _cursorIndexOfPlethysmogram = CursorUtil.getColumnIndexOrThrow(_cursor, "plethysmogram");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // A page past the end of the range yields an empty list rather than null.
      final List<OxiData> _result = new ArrayList<OxiData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OxiData _item;
        _item = new OxiData();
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
        if (_cursor.isNull(_cursorIndexOfPlethysmogram)) {
          _item.plethysmogram = null;
        } else {
          _item.plethysmogram = _cursor.getString(_cursorIndexOfPlethysmogram);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Returns an empty list because every column above is bound and read with plain cursor and
   * statement calls, so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
