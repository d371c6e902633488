/*
 * Implements the sensor data access object on a Room database. Raw readings go in sensor_data,
 * per-day aggregates in sensor_day_data and time-range markers in sensor_data_record. The
 * constructor builds the insert adapters and shared delete statements once, and every method
 * reuses them against the same database handle. Read methods bind time bounds into pooled queries,
 * copy cursor columns onto entity fields, then close the cursor and return the query to the pool.
 * Overrides whose bodies live in the superclass run inside one transaction here, so the
 * superclass's combined steps commit or roll back together.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDataDao_Impl extends SensorDataDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // owns each transaction begun here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorDataRecordEntity> __insertionAdapterOfSensorDataRecordEntity;

  private final EntityInsertionAdapter<SensorDataEntity> __insertionAdapterOfSensorDataEntity;

  private final EntityInsertionAdapter<SensorDayDataEntity> __insertionAdapterOfSensorDayDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDayData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDataRecordData;

  // Only builds the adapters and statements; each one holds its SQL, and the database compiles and
  // reuses it when a method first uses it.
  public SensorDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds startTime and endTime in the column order of the INSERT. With OR REPLACE, a row that
    // conflicts on a unique constraint is replaced rather than raising an error.
    this.__insertionAdapterOfSensorDataRecordEntity = new EntityInsertionAdapter<SensorDataRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sensor_data_record` (`startTime`,`endTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorDataRecordEntity value) {
        stmt.bindLong(1, value.getStartTime());
        stmt.bindLong(2, value.getEndTime());
      }
    };
    // Binds timestamp, value and from to placeholders 1 to 3. The from column is quoted with
    // backticks because FROM is an SQL keyword.
    this.__insertionAdapterOfSensorDataEntity = new EntityInsertionAdapter<SensorDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SENSOR_DATA` (`timestamp`,`value`,`from`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorDataEntity value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindDouble(2, value.value);
        stmt.bindLong(3, value.from);
      }
    };
    // The seven placeholders map one to one onto the day aggregate fields in order, so a change to
    // the column list must be matched in the bind calls below.
    this.__insertionAdapterOfSensorDayDataEntity = new EntityInsertionAdapter<SensorDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SENSOR_DAY_DATA` (`timestamp`,`min_value`,`min_timestamp`,`max_value`,`max_timestamp`,`total_value`,`total_count`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorDayDataEntity value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindDouble(2, value.minValue);
        stmt.bindLong(3, value.minTimestamp);
        stmt.bindDouble(4, value.maxValue);
        stmt.bindLong(5, value.maxTimestamp);
        stmt.bindDouble(6, value.totalValue);
        stmt.bindLong(7, value.totalCount);
      }
    };
    // Each of the three delete statements clears a whole table. Callers must acquire a statement
    // before use and release it afterwards so the next caller can reuse it.
    this.__preparedStmtOfDeleteSensorData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sensor_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSensorDayData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sensor_day_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSensorDataRecordData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sensor_data_record";
        return _query;
      }
    };
  }

  // Maps the current row of a cursor whose column set is not fixed. getColumnIndex returns -1 for
  // a missing column, so that field keeps its default instead of throwing; the fixed-query methods
  // use getColumnIndexOrThrow instead.
  private SensorDataEntity convertSensorDataEntity(final android.database.Cursor cursor) {
    int _columnIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    int _columnIndexOfValue = cursor.getColumnIndex("value");
    int _columnIndexOfFrom = cursor.getColumnIndex("from");
    final SensorDataEntity _item = new SensorDataEntity();
    if (_columnIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_columnIndexOfTimestamp);
      _item.timestamp = _tmpTimestamp;
    }
    if (_columnIndexOfValue != -1) {
      final float _tmpValue;
      _tmpValue = cursor.getFloat(_columnIndexOfValue);
      _item.value = _tmpValue;
    }
    if (_columnIndexOfFrom != -1) {
      final int _tmpFrom;
      _tmpFrom = cursor.getInt(_columnIndexOfFrom);
      _item.from = _tmpFrom;
    }
    return _item;
  }

  // The list is empty because every column bound or read here is a plain long, int, float or
  // double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // The delete steps live in the superclass; wrapping them here makes them one transaction. If
    // any step throws, setTransactionSuccessful is skipped and endTransaction rolls every delete
    // back.
    __db.beginTransaction();
    try {
      super.deleteAll();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSensorData() {
    // Rejects a call made while a suspending transaction is open on this database, before the
    // shared statement is taken.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, on success or failure, so the shared
      // statement is never left held.
      __preparedStmtOfDeleteSensorData.release(_stmt);
    }
  }

  @Override
  public void deleteSensorDataRecordData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorDataRecordData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSensorDataRecordData.release(_stmt);
    }
  }

  @Override
  public void deleteSensorDayData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorDayData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSensorDayData.release(_stmt);
    }
  }

  @Override
  public SensorDataResult query(long startTime, long endTime, List<Long> sensorDataRecordList) {
    // Runs the superclass query in one transaction, so all of its reads see a single consistent
    // state of the tables.
    __db.beginTransaction();
    try {
      SensorDataResult _result = super.query(startTime, endTime, sensorDataRecordList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SumCount queryDataSumCountInternal(long startTime, long endTime) {
    // The range is half-open: start 1000 and end 2000 covers timestamps 1000 to 1999, and excludes
    // a row at exactly 2000. An aggregate without GROUP BY returns one row even when nothing
    // matches, with sum NULL and count 0.
    final String _sql = "select sum(value) as sum, count(value) as count from sensor_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final SumCount _result;
      // For this aggregate SQL the cursor has a row, so the null branch applies only if no row
      // comes back at all.
      if(_cursor.moveToFirst()) {
        _result = new SumCount();
        // The sum is read as a float, so a large or very precise total is narrowed to float
        // precision.
        _result.sum = _cursor.getFloat(0);
        _result.count = _cursor.getLong(1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SumCount queryDayDataSumCountInternal(long startTime, long endTime) {
    // Uses the same half-open range over day rows. count is the sum of stored total_count values,
    // so days with counts 10, 20 and 5 give 35.
    final String _sql = "select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final SumCount _result;
      if(_cursor.moveToFirst()) {
        _result = new SumCount();
        _result.sum = _cursor.getFloat(0);
        _result.count = _cursor.getLong(1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long queryLatestTimestamp() {
    // max over an empty table yields one NULL row; the isNull check below turns that into a null
    // result rather than 0.
    final String _sql = "select max(timestamp) from sensor_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long syncCountSensorDataByTime(long startTime, long endTime) {
    // Sums the per-day counts instead of counting raw rows. The 0 in the else branch applies only
    // when the cursor has no row, which this aggregate query does not produce.
    final String _sql = "SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public List<Long> syncInsertSensorData(List<SensorDataEntity> dataList) {
    // Inserts the whole list in one transaction, so every row is written or none is. The returned
    // row ids follow the order of dataList.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfSensorDataEntity.insertAndReturnIdsList(dataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> dataList,
      List<SensorDayDataEntity> dayDataList) {
    // Delegates to the superclass inside one transaction, so the raw rows and day rows it writes
    // are committed together or not at all.
    __db.beginTransaction();
    try {
      List<Long> _result = super.syncInsertSensorDataAndDayData(dataList, dayDataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncInsertSensorDataRecord(SensorDataRecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserting a record that conflicts on a unique constraint replaces the stored row instead
      // of failing.
      __insertionAdapterOfSensorDataRecordEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> dayDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each day row is written with INSERT OR REPLACE, so storing a day again overwrites the
      // conflicting row rather than adding a second one.
      List<Long> _result = __insertionAdapterOfSensorDayDataEntity.insertAndReturnIdsList(dayDataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SensorDataEntity> syncQueryData(long startTime, long endTime) {
    // Unlike the sum and min-max queries, between is inclusive at both ends: start 1000 and end
    // 2000 also returns a row stamped 2000.
    final String _sql = "select * from sensor_data where timestamp between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are looked up once, before the loop. The OrThrow lookup fails at once if
      // the select stops returning one of these columns.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      // getCount only pre-sizes the list; the loop below still adds one entity for each row.
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _item.value = _tmpValue;
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        _item.from = _tmpFrom;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDataEntity> syncQueryDataMinMaxInternal(long startTime, long endTime) {
    // Two aggregate selects are joined by union all. In SQLite, bare columns next to a single max
    // or min take their values from the row holding that extreme, so the first row is the maximum
    // reading and the second the minimum. When nothing is in range, each half still returns one
    // row, with NULL values.
    final String _sql = "select *, max(value) as value from sensor_data where timestamp >= ? and timestamp < ? union all select *, min(value) as value from sensor_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      // Looks up the same name as the earlier value index, so both give the same column and the
      // second assignment below repeats the first.
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      // At most two rows arrive, maximum first, so callers can rely on that order when both halves
      // match.
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _item.value = _tmpValue;
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        _item.from = _tmpFrom;
        final float _tmpValue_1;
        _tmpValue_1 = _cursor.getFloat(_cursorIndexOfValue_1);
        _item.value = _tmpValue_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long startTime, long endTime) {
    // Follows the same pattern for day rows. The first row carries every column of the day with
    // the largest max_value, and the second every column of the day with the smallest min_value.
    final String _sql = "select *, max(max_value) as max_value from sensor_day_data where timestamp >= ? and timestamp < ? union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
      final int _cursorIndexOfMinTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "min_timestamp");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
      final int _cursorIndexOfMaxTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "max_timestamp");
      final int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_value");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      // Looks up max_value again, so it gives the same index as before and maxValue is set twice
      // to the same value.
      final int _cursorIndexOfMaxValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
      final List<SensorDayDataEntity> _result = new ArrayList<SensorDayDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDayDataEntity _item;
        _item = new SensorDayDataEntity();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final float _tmpMinValue;
        _tmpMinValue = _cursor.getFloat(_cursorIndexOfMinValue);
        _item.minValue = _tmpMinValue;
        final long _tmpMinTimestamp;
        _tmpMinTimestamp = _cursor.getLong(_cursorIndexOfMinTimestamp);
        _item.minTimestamp = _tmpMinTimestamp;
        final float _tmpMaxValue;
        _tmpMaxValue = _cursor.getFloat(_cursorIndexOfMaxValue);
        _item.maxValue = _tmpMaxValue;
        final long _tmpMaxTimestamp;
        _tmpMaxTimestamp = _cursor.getLong(_cursorIndexOfMaxTimestamp);
        _item.maxTimestamp = _tmpMaxTimestamp;
        final float _tmpTotalValue;
        _tmpTotalValue = _cursor.getFloat(_cursorIndexOfTotalValue);
        _item.totalValue = _tmpTotalValue;
        final int _tmpTotalCount;
        // total_count is read as an int, while the day-sum queries read their summed count as a
        // long.
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _item.totalCount = _tmpTotalCount;
        final float _tmpMaxValue_1;
        _tmpMaxValue_1 = _cursor.getFloat(_cursorIndexOfMaxValue_1);
        _item.maxValue = _tmpMaxValue_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDataEntity> syncQuerySensorDataByTime(long startTime, long endTime) {
    // The range is inclusive, as in syncQueryData, and limited to rows whose from is 1 or 2; rows
    // with any other from value are left out.
    final String _sql = "SELECT * FROM sensor_data WHERE timestamp between ? and ? and (`from` == 1 or `from` == 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _item.value = _tmpValue;
        final int _tmpFrom;
        _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
        _item.from = _tmpFrom;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer syncQuerySensorDataRecord(long startTime, long endTime) {
    // Returns 1 when a record with exactly this startTime and endTime exists, and null otherwise.
    // limit 1 stops at the first match, so a repeated pair still yields 1.
    final String _sql = "select 1 from sensor_data_record where startTime == ? and endTime == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final Integer _result;
      // When no record matches, the cursor has no row, and that case is the source of the null
      // result.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDataEntity> syncQueryData(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(supportSQLiteQuery, null);
    try {
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = convertSensorDataEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
