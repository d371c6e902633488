/*
 * Room data access for the SensorsData table, where each row holds a timestamp, a value and a
 * dpId. The constructor prepares the insert, delete and delete-all statements once, and every
 * method reuses them. Writes are RxJava Singles that do nothing until subscribed. Each one runs
 * inside a transaction that commits only if the statement returns without throwing. Reads are
 * RxRoom Flowables that re-run their query whenever the sensorsData table is invalidated, and they
 * map each cursor row back into a SensorsData.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDataDao_Impl implements SensorsDataDao {
  private final RoomDatabase __db;

  // Inserts with OR ABORT and is used by insertAll.
  private final EntityInsertionAdapter<SensorsData> __insertionAdapterOfSensorsData;

  // Inserts with OR REPLACE and is used by insertSensorsData, so writing a row that conflicts
  // overwrites the old one instead of failing.
  private final EntityInsertionAdapter<SensorsData> __insertionAdapterOfSensorsData_1;

  // Matches on timeStamp alone, so the value and dpId of the passed object play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<SensorsData> __deletionAdapterOfSensorsData;

  // Shared statement that clears the whole table. Each acquire must be paired with a release so
  // the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SensorsDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorsData = new EntityInsertionAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
        stmt.bindLong(3, value.dpId);
      }
    };
    this.__insertionAdapterOfSensorsData_1 = new EntityInsertionAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
        stmt.bindLong(3, value.dpId);
      }
    };
    this.__deletionAdapterOfSensorsData = new EntityDeletionOrUpdateAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SensorsData` WHERE `timeStamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timeStamp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sensorsData";
        return _query;
      }
    };
  }

  // The list is empty because every column maps to a primitive field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<Integer> delete(final SensorsData sensorsData) {
    return new SingleFromCallable<>(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is 0 when no row has that timestamp.
          int _total = __deletionAdapterOfSensorsData.handle(sensorsData);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return new SingleFromCallable<>(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is taken before the transaction and given back in finally after the
        // transaction ends, so it is released even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> findByTime(long start, long end) {
    // BETWEEN is inclusive, so samples exactly at start or end are returned. With no ORDER BY,
    // rows come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM  sensorsData where timeStamp between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // Each time the table changes, call() runs again with the same bound arguments. For that
    // reason the pooled query is released only when the callable is finalized, not after each run.
    return RxRoom.createFlowable(__db, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public void finalize() {
        _statement.release();
      }
      @Override
      public List<SensorsData> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Indexes are looked up by name on every run, and the lookup throws if a column is
          // missing.
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
          final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SensorsData _item;
            _item = new SensorsData();
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            // The value is read back with getFloat, while inserts bind it with bindDouble.
            _item.value = _cursor.getFloat(_cursorIndexOfValue);
            _item.dpId = _cursor.getInt(_cursorIndexOfDpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> getAll() {
    // Same row mapping as findByTime with no filter, so the whole table is loaded on each
    // emission.
    final String _sql = "SELECT * FROM sensorsData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public void finalize() {
        _statement.release();
      }
      @Override
      public List<SensorsData> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
          final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SensorsData _item;
            _item = new SensorsData();
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.value = _cursor.getFloat(_cursorIndexOfValue);
            _item.dpId = _cursor.getInt(_cursorIndexOfDpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertAll(final SensorsData... sensorsData) {
    return new SingleFromCallable<>(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR ABORT, a conflict on any row throws. The transaction then ends without being
          // marked successful, and the whole batch rolls back. On success, the list holds one row
          // id per object, in input order.
          List<Long> _result = __insertionAdapterOfSensorsData.insertAndReturnIdsList(sensorsData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertSensorsData(final List<SensorsData> sensorsData) {
    return new SingleFromCallable<>(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR REPLACE, conflicting rows are replaced, so duplicate keys do not fail the
          // batch.
          List<Long> _result = __insertionAdapterOfSensorsData_1.insertAndReturnIdsList(sensorsData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
