/*
 * Stores and reads BpgData rows through a RoomDatabase, mapping each object's fourteen fields onto
 * the same-named columns of the BpgData table. The constructor builds one insertion adapter, one
 * update adapter and four reusable single-statement handles. Write methods bind their arguments,
 * run inside a transaction and commit only when no exception escapes. Read methods bind their
 * filters into a pooled query, walk the resulting cursor and copy every column into a fresh
 * BpgData: text columns are null-checked and numeric columns are read directly. Each database
 * method first checks that it is not running inside a suspending transaction, and pooled
 * statements and cursors are released in finally blocks.
 */
package com.calverex.smart.health.bean.bpg;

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
 * Implements BpgDao against one RoomDatabase. The adapters and shared statements are created once
 * in the constructor, so their SQL is compiled once per instance and then reused on every later
 * call instead of being rebuilt each time.
 */
public final class BpgDao_Impl implements BpgDao {
  /**
   * Every statement is compiled against this database and every transaction is opened on it. Query
   * methods also run their cursors through it, so all methods share its connection and its
   * transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole BpgData objects with the INSERT OR REPLACE text below. Used only by insert(),
   * which wraps it in its own transaction.
   */
  private final EntityInsertionAdapter<BpgData> __insertionAdapterOfBpgData;

  /**
   * Rewrites every column of rows matched by uuid. Used only by update(). Because the adapter is
   * shared, its statement is reused across calls.
   */
  private final EntityDeletionOrUpdateAdapter<BpgData> __updateAdapterOfBpgData;

  /**
   * Reusable compiled handle for the userId reassignment in updateUsers. acquire() lends it out
   * and release() hands it back, so the compiled SQL is not rebuilt on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsers;

  /**
   * Reusable compiled handle for deleting every row of one userId. It is acquired and released
   * only inside deleteUser.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Reusable compiled handle for deleting every row of one devId. It is acquired and released only
   * inside deleteDevice.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Reusable compiled handle for deleting the rows of one uuid. The array overload of deleteUUid
   * does not use it, because its SQL length varies with the input.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUUid;

  /**
   * Only stores the database and defines the SQL and binding code of each adapter and statement.
   * Nothing is executed against the database here.
   */
  public BpgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds placeholders 1 to 14 in the same order as the column list in createQuery, so adding,
    // removing or reordering a column must change the SQL and the bind indexes together.
    this.__insertionAdapterOfBpgData = new EntityInsertionAdapter<BpgData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary key has
        // the old row removed and this one written. Inserting an already stored record therefore
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `BpgData` (`uuid`,`userId`,`devId`,`sys`,`dia`,`pulse`,`bpLevel`,`arr`,`remark`,`day`,`ext_info`,`status`,`gmt_modified`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgData value) {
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
        // sys, dia and pulse are widened to long for bindLong. The read methods narrow them back
        // with getInt, so values must stay within int range to round-trip unchanged.
        stmt.bindLong(4, value.sys);
        stmt.bindLong(5, value.dia);
        stmt.bindLong(6, value.pulse);
        if (value.bpLevel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bpLevel);
        }
        // arr is a primitive and is always bound; it is read back later with getInt.
        stmt.bindLong(8, value.arr);
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        if (value.day == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ext_info);
        }
        // status is bound as a long here and read back with getInt. gmt_modified and gmt_create
        // are read back as long, so they keep their full range.
        stmt.bindLong(12, value.status);
        stmt.bindLong(13, value.gmt_modified);
        stmt.bindLong(14, value.gmt_create);
      }
    };
    // Shares the binding layout of the insertion adapter for placeholders 1 to 14 and adds a 15th
    // for the WHERE clause.
    this.__updateAdapterOfBpgData = new EntityDeletionOrUpdateAdapter<BpgData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. update()
        // then never marks its transaction successful, and every row changed in that call is
        // rolled back.
        return "UPDATE OR ABORT `BpgData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`sys` = ?,`dia` = ?,`pulse` = ?,`bpLevel` = ?,`arr` = ?,`remark` = ?,`day` = ?,`ext_info` = ?,`status` = ?,`gmt_modified` = ?,`gmt_create` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgData value) {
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
        stmt.bindLong(4, value.sys);
        stmt.bindLong(5, value.dia);
        stmt.bindLong(6, value.pulse);
        if (value.bpLevel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bpLevel);
        }
        stmt.bindLong(8, value.arr);
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        if (value.day == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ext_info);
        }
        stmt.bindLong(12, value.status);
        stmt.bindLong(13, value.gmt_modified);
        stmt.bindLong(14, value.gmt_create);
        // Placeholder 15 feeds WHERE uuid = ?. It holds the same value written by SET uuid, so a
        // matched row keeps its identity. A null uuid binds NULL, and a comparison with NULL is
        // never true in SQL, so such an object updates nothing.
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
      }
    };
    // Matches on an exact gmt_create value, so every row sharing that creation time is reassigned,
    // whatever its device.
    this.__preparedStmtOfUpdateUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update BpgData set userId=? where gmt_create=?";
        return _query;
      }
    };
    // Removes every row whose userId equals the bound value, across all devices.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where userId=?";
        return _query;
      }
    };
    // Removes every row whose devId equals the bound value, across all users.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where devId=?";
        return _query;
      }
    };
    // Removes the rows whose uuid equals the bound value; the single-value form of the IN deletion
    // further down.
    this.__preparedStmtOfDeleteUUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where uuid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given objects in one transaction: either every row is written or, if any insert
   * throws, none of them remain. An empty varargs call opens and commits an empty transaction.
   */
  @Override
  public void insert(final BpgData... bpgData) {
    // Checks that this blocking call is not made from within a suspending transaction, before any
    // transaction of its own is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBpgData.insert(bpgData);
      // Reached only when the insert did not throw. Without this call endTransaction would roll
      // back every row written above.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, closing the transaction begun above; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Updates each object's row by uuid inside one transaction. Objects whose uuid matches no row
   * change nothing and raise no error. The affected-row count returned by handleMultiple is
   * discarded, so callers cannot tell whether anything matched.
   */
  @Override
  public void update(final BpgData... bpgData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBpgData.handleMultiple(bpgData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reassigns userId on every row created at exactly gmt_create. The parameters arrive in the
   * order (gmt_create, userId) but bind in the SQL's order: userId goes to placeholder 1 and
   * gmt_create to placeholder 2.
   */
  @Override
  public void updateUsers(final long gmt_create, final String userId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement before binding. Binding values onto it and executing it must
    // happen between this acquire and the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsers.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, gmt_create);
    // The transaction opens only after binding, so a failure while binding leaves nothing to roll
    // back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases after endTransaction on every path, including exceptions, so the shared statement
      // is handed back and its compiled SQL can be reused.
      __preparedStmtOfUpdateUsers.release(_stmt);
    }
  }

  /**
   * Deletes all rows of one user in a transaction. A null userId binds NULL, and userId = NULL is
   * never true, so it deletes nothing.
   */
  @Override
  public void deleteUser(final String userId) {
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
      // Released in finally so the shared delete statement is handed back even when execution
      // throws.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Deletes the rows of one uuid. A null argument matches no row, for the same NULL comparison
   * rule as in deleteUser.
   */
  @Override
  public void deleteUUid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUUid.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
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
   * Deletes every row recorded for one device, over all users. A null devId deletes nothing.
   */
  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Deletes the rows of several uuids in one statement. The SQL is built per call, so for three
   * uuids the text becomes DELETE FROM BpgData where uuid IN(?,?,?) and each element is bound in
   * array order to placeholders 1 to 3.
   */
  @Override
  public void deleteUUid(final String[] uuids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM BpgData where uuid IN(");
    // Reading length of a null array throws NullPointerException before anything is compiled or
    // opened.
    final int _inputSize = uuids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than through a shared handle, because the number of placeholders,
    // and thus the SQL text, changes with the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, so element i binds to placeholder i+1.
    // A null element binds NULL, and that element matches no row.
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction wraps only the execution, after all placeholders are bound, so the delete
    // either removes all matching rows or none.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of a user's rows, newest gmt_create first, across all devices. The OFFSET
   * skips rows and the LIMIT caps the count: skip = 20 and limit = 10 give the 21st to 30th newest
   * rows. An empty list comes back when nothing matches.
   */
  @Override
  public List<BpgData> loadData(final String userId, final int skip, final int limit) {
    final String _sql = "SELECT * FROM BpgData where userId=? order by gmt_create desc LIMIT ? OFFSET ?";
    // Borrows a pooled query object sized for three arguments; it must be released after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Placeholder 2 is LIMIT and 3 is OFFSET, so limit binds before skip even though skip comes
    // first in the parameter list. SQLite treats a negative LIMIT as no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, skip);
    // The check runs before the read so that a query from inside a suspending transaction fails
    // early instead of touching the connection.
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query cannot be cancelled once
    // started.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order returned
      // by SELECT * does not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Presizes the list to the cursor's row count, so adding rows never has to grow it.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
        // Text columns are tested with isNull first, so a SQL NULL becomes a Java null instead of
        // going through getString.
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
        // Numeric columns are read without a null check, because the target fields are primitives
        // and cannot hold null.
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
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
        // Both timestamps are read as long, matching the bindLong used when they were written.
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only once
      // nothing reads from it; this runs on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows of one user and device whose gmt_create lies in the closed range from
   * startTime to endTime, newest first, with no paging.
   */
  @Override
  public List<BpgData> loadTimeData(final String userId, final String devId,
      final long startTime, final long endTime) {
    // Both bounds are inclusive: with startTime = 1000 and endTime = 2000, rows stamped 1000 and
    // 2000 are returned. If startTime exceeds endTime, no row can satisfy both tests and the list
    // is empty.
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
    // Placeholders 3 and 4 take the lower and the upper bound in that order, matching the >= and
    // <= tests in the SQL.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Presized from the row count, as in the other list queries, so the loop below only appends.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one user and device whose day text equals the given value exactly; the
   * comparison is on text, so any difference in the stored format prevents a match.
   */
  @Override
  public List<BpgData> loadDayData(final String userId, final String devId, final String day) {
    // There is no ORDER BY, so SQLite returns rows in whatever order it reads them, and callers
    // must sort if order matters.
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and day=?";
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
    // All three filters are text and null-checked; a null in any of them makes its equality false
    // for every row, giving an empty list.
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
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Presized from the row count; the loop then fills it with one BpgData per matching row.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows of one user and device. A null userId or devId gives 0, because its equality
   * test is never true.
   */
  @Override
  public int count(final String userId, final String devId) {
    final String _sql = "SELECT COUNT(*) FROM BpgData where userId=? and devId=?";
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
      // A COUNT(*) query yields exactly one row even when nothing matches, so the 0 fallback runs
      // only if the cursor comes back empty.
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

  /**
   * Counts with the same filter as loadTimeData, so it equals that method's list size for the same
   * arguments, bounds included at both ends.
   */
  @Override
  public int count(final String userId, final String devId, final long startTime,
      final long endTime) {
    final String _sql = "SELECT COUNT(*) FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?";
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
    // The bounds are bound in the same order as in loadTimeData, lower before upper.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // Returned after the cursor read but before the finally block runs, which still closes the
      // cursor and releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the given uuid, or null when none matches or the argument is null.
   */
  @Override
  public BpgData loadUUidData(final String uuid) {
    final String _sql = "SELECT * FROM BpgData where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final BpgData _result;
      // Only the first cursor row is mapped; if several rows shared a uuid, the rest would be
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new BpgData();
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
        _result.sys = _cursor.getInt(_cursorIndexOfSys);
        _result.dia = _cursor.getInt(_cursorIndexOfDia);
        _result.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _result.bpLevel = null;
        } else {
          _result.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _result.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        // No matching row yields null rather than an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row by device and exact creation time with no userId filter, so it can return a row
   * owned by any user. Only the first match is mapped; null when nothing matches.
   */
  @Override
  public BpgData loadData(final String devId, final long gmt_create) {
    final String _sql = "SELECT * FROM BpgData where devId=? and gmt_create=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, gmt_create);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final BpgData _result;
      // moveToFirst is false on an empty cursor, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new BpgData();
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
        _result.sys = _cursor.getInt(_cursorIndexOfSys);
        _result.dia = _cursor.getInt(_cursorIndexOfDia);
        _result.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _result.bpLevel = null;
        } else {
          _result.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _result.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        // An empty result maps to null, as in loadUUidData.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the user-only paged loadData but also restricted to one device: newest gmt_create first,
   * skipping skip rows and returning at most limit rows.
   */
  @Override
  public List<BpgData> loadData(final String userId, final String devId, final int skip,
      final int limit) {
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?";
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
    // As in the other paged query, LIMIT takes placeholder 3 and OFFSET placeholder 4, so limit
    // binds before skip.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Presized to the page's row count, which is at most limit when limit is non-negative.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the inclusive time range of loadTimeData with paging: filters by user, device and
   * gmt_create between startTime and endTime, sorts newest first, then skips skip rows and returns
   * at most limit rows.
   */
  @Override
  public List<BpgData> loadData(final String userId, final String devId, final long startTime,
      final long endTime, final int skip, final int limit) {
    // Sorting happens before LIMIT and OFFSET apply, so successive pages stay stable only while no
    // row with a newer gmt_create is added between calls.
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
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
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 5;
    // Placeholder order is userId, devId, startTime, endTime, limit, skip, following the SQL text,
    // not the parameter list in which skip precedes limit.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Presized from the row count, as in the other list queries.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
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
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      // The list may be empty but is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a String, int or long field and no
   * type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
