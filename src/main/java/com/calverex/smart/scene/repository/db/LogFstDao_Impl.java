/*
 * Persists LogEntity records in the logsFts table. It looks them up by relation id together with
 * event id, or by action id alone or together with event id. Writes go through an INSERT OR
 * REPLACE adapter and a reusable DELETE statement, both built once in the constructor, and each
 * write runs in its own transaction. Reads take a pooled query, map the rows to LogEntity, and
 * close the cursor and release the query in finally. The detail list is the one field not stored
 * as it is: a Converters instance turns it into a string on insert and back into a list on every
 * read, so both directions must agree on that format.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFstDao_Impl implements LogFstDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

  /**
   * One Converters object is shared by the insert binding and by all three readers, so detail is
   * encoded and decoded by the same instance.
   */
  private final Converters __converters = new Converters();

  /**
   * The compiled DELETE is reused across calls; deleteById acquires it, binds it and releases it
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public LogFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // There are twelve parameters in this column order, and bind must fill positions 1 to 12
        // in exactly the same order.
        return "INSERT OR REPLACE INTO `logsFts` (`action_id`,`action_entity_id`,`action_entity_name`,`execute_time`,`error_code`,`exec_status`,`errorMsg`,`action_entity_url`,`action_executor`,`detail`,`relation_id`,`event_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        // Each nullable string is bound as SQL NULL when it is null, because bindString rejects a
        // null value.
        if (value.getActionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActionId());
        }
        if (value.getActionEntityId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionEntityId());
        }
        if (value.getActionEntityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActionEntityName());
        }
        if (value.getExecuteTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecuteTime());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorCode());
        }
        // exec_status is bound as an integer with no null branch.
        final int _tmp;
        _tmp = value.getExecStatus();
        stmt.bindLong(6, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMsg());
        }
        if (value.getActionEntityUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActionEntityUrl());
        }
        if (value.getActionExecutor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActionExecutor());
        }
        // The detail list becomes a single string through Converters. If that gives null, the
        // column stores NULL, and each read passes the NULL back through toLogDetailList.
        final String _tmp_1 = __converters.fromLogDetailList(value.getDetail());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // relation_id is bound as an integer with no null branch; it is one of the two keys used
        // by deleteById and searchAllById.
        stmt.bindLong(11, value.getRelationId());
        if (value.getEventId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with both values. A null eventId makes the test event_id = NULL, which
        // SQL never treats as true, so nothing is deleted.
        final String _query = "DELETE FROM logsFts WHERE relation_id = ? AND event_id = ?";
        return _query;
      }
    };
  }

  /**
   * Static accessor, taking an instance, that returns the same Converters object this DAO uses.
   */
  public static Converters getConverters(LogFstDao_Impl Clazz) {
    return Clazz.__converters;
  }

  /**
   * Empty because the Converters object is created by this class itself rather than supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(long relationId, String eventId) {
    __db.assertNotSuspendingTransaction();
    // Binds into the shared statement; release in finally returns it even if the delete throws, so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, relationId);
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    // The transaction opens only after both arguments are bound; endTransaction commits only if
    // setTransactionSuccessful was reached, and otherwise rolls back.
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by this call but discarded, so callers cannot tell
      // whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is not handed to another caller
      // while this delete is still in progress.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void insert(final LogEntity logEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id is not reported back, and a row that clashes on a unique key replaces the
      // existing one.
      __insertionAdapterOfLogEntity.insert(logEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogEntity> searchAllById(long relationId, String eventId) {
    // Uses the same filter as the delete statement, so for the same arguments it lists exactly the
    // rows deleteById would remove.
    final String _sql = "SELECT * FROM logsFts WHERE relation_id = ? AND event_id = ?";
    // Sized for two arguments, and both slots are bound before the query runs; a null eventId is
    // bound as NULL and matches no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relationId);
    _argIndex = 2;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Positions are looked up once per query by column name, so a renamed column makes the call
      // throw IllegalArgumentException instead of silently shifting fields.
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      // No matching rows means an empty list, never null.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogEntity _item;
        _item = new LogEntity();
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        _item.setActionId(_tmpActionId);
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        _item.setActionEntityId(_tmpActionEntityId);
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        _item.setActionEntityName(_tmpActionEntityName);
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        _item.setExecuteTime(_tmpExecuteTime);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        _item.setErrorCode(_tmpErrorCode);
        final int _tmpExecStatus;
        // exec_status is read with getInt without an isNull check, the counterpart of the integer
        // written by insert.
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        _item.setExecStatus(_tmpExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item.setErrorMsg(_tmpErrorMsg);
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        _item.setActionEntityUrl(_tmpActionEntityUrl);
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        _item.setActionExecutor(_tmpActionExecutor);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        // The raw detail string, or null, goes through toLogDetailList to rebuild the list; what a
        // null string turns into is decided by Converters.
        _item.setDetail(__converters.toLogDetailList(_tmpDetail));
        final long _tmpRelationId;
        // relation_id is read as a long with no isNull check, mirroring the unconditional bindLong
        // on insert.
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _item.setRelationId(_tmpRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LogEntity searchLogById(String id) {
    // Filters on action_id only; if several rows share that id, only the first row the cursor
    // returns is used and the others are ignored.
    final String _sql = "SELECT * FROM logsFts WHERE action_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and action_id = NULL matches no row, so the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final LogEntity _result;
      // When moveToFirst is false no row matched, and the result stays null rather than an empty
      // LogEntity, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new LogEntity();
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        _result.setActionId(_tmpActionId);
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        _result.setActionEntityId(_tmpActionEntityId);
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        _result.setActionEntityName(_tmpActionEntityName);
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        _result.setExecuteTime(_tmpExecuteTime);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        _result.setErrorCode(_tmpErrorCode);
        final int _tmpExecStatus;
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        _result.setExecStatus(_tmpExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _result.setErrorMsg(_tmpErrorMsg);
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        _result.setActionEntityUrl(_tmpActionEntityUrl);
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        _result.setActionExecutor(_tmpActionExecutor);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        // Detail is rebuilt through the same converter as in searchAllById, so a change in the
        // stored format affects all three readers.
        _result.setDetail(__converters.toLogDetailList(_tmpDetail));
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _result.setRelationId(_tmpRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LogEntity searchLogByIdAndEventId(String id, String eventId) {
    // Narrows the lookup to one event; with a null id or eventId the = NULL test matches nothing
    // and the method returns null.
    final String _sql = "SELECT * FROM logsFts WHERE action_id = ? AND event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final LogEntity _result;
      // Only the first matching row is mapped; any further rows with the same action and event ids
      // are skipped.
      if (_cursor.moveToFirst()) {
        _result = new LogEntity();
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        _result.setActionId(_tmpActionId);
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        _result.setActionEntityId(_tmpActionEntityId);
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        _result.setActionEntityName(_tmpActionEntityName);
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        _result.setExecuteTime(_tmpExecuteTime);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        _result.setErrorCode(_tmpErrorCode);
        final int _tmpExecStatus;
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        _result.setExecStatus(_tmpExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _result.setErrorMsg(_tmpErrorMsg);
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        _result.setActionEntityUrl(_tmpActionEntityUrl);
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        _result.setActionExecutor(_tmpActionExecutor);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        // The detail string is turned back into a list through the shared converter, as in the
        // other two readers.
        _result.setDetail(__converters.toLogDetailList(_tmpDetail));
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        _result.setRelationId(_tmpRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
      } else {
        // No row matched both ids, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and the not-found paths, so neither the cursor nor the pooled query
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
