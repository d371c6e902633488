/*
 * Implements SportDao on top of a RoomDatabase. It writes SportData records into the SportData
 * table, deletes them by device id or by a list of uuids, counts them, and reads them back
 * newest-first by startTime. The constructor builds two reusable objects tied to the database: an
 * insertion adapter and a shared delete-by-device statement. Every other method prepares its
 * statement per call, either from fixed SQL through RoomSQLiteQuery.acquire or, where an IN list
 * is needed, from SQL built with one placeholder per array element. Each method asserts it is
 * outside a suspending transaction before touching the database, and each read maps columns by
 * name onto fresh SportData objects.
 */
package com.calverex.smart.health.bean.watch;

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
 * Every id parameter is bound as an ordinary SQL parameter, and a null Java string is bound as SQL
 * NULL. Because a comparison such as devId=NULL is never true in SQL, passing a null devId or uuid
 * makes a query match no rows. Reads then return 0, an empty list or null, and deletes remove
 * nothing.
 */
public final class SportDao_Impl implements SportDao {
    /**
     * The single database that every statement here is compiled against and every transaction is
     * opened on. It is passed in once by the constructor and never replaced.
     */
    private final RoomDatabase __db;

    /**
     * Holds the compiled INSERT statement and the rule for copying a SportData into its 14
     * parameters. It is created once, so every insert call reuses the same SQL and binding code.
     */
    private final EntityInsertionAdapter<SportData> __insertionAdapterOfSportData;

    /**
     * The delete-by-device statement is compiled once and shared across deleteDevice calls. Each
     * use must pair acquire with release so the cached statement is handed back for the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    public SportDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a primary key or
        // unique constraint and then insert the new one. Re-inserting a record with the same key
        // therefore overwrites it instead of failing.
        this.__insertionAdapterOfSportData = new EntityInsertionAdapter<SportData>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter positions that bind uses. uuid is 1,
                // devId 2, type 3, healthType 4, sportType 5, sportTime 6, and so on up to endTime
                // at 14. Adding or reordering a column means changing both places together.
                return "INSERT OR REPLACE INTO `SportData` (`uuid`,`devId`,`type`,`healthType`,`sportType`,`sportTime`,`distance`,`calories`,`stepCount`,`maxRate`,`minRate`,`avgRate`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SportData value) {
                if (value.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.uuid);
                }
                if (value.devId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.devId);
                }
                // type, and the numeric fields at positions 6 to 14, are bound with bindLong and
                // have no null branch. An int value widens to long, so a type of 3 is stored as
                // the integer 3.
                statement.bindLong(3, value.type);
                if (value.healthType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.healthType);
                }
                if (value.sportType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.sportType);
                }
                statement.bindLong(6, value.sportTime);
                statement.bindLong(7, value.distance);
                statement.bindLong(8, value.calories);
                statement.bindLong(9, value.stepCount);
                statement.bindLong(10, value.maxRate);
                statement.bindLong(11, value.minRate);
                statement.bindLong(12, value.avgRate);
                statement.bindLong(13, value.startTime);
                statement.bindLong(14, value.endTime);
            }
        };
        // Fixed single-parameter SQL, so one compiled statement can serve every deleteDevice call
        // with only the bound devId changing.
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM SportData where devId=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SportData... data) {
        // Room's check that this blocking call is not made from inside a coroutine-based
        // (suspending) transaction. Each method runs it before it opens a transaction or a query.
        __db.assertNotSuspendingTransaction();
        // Wrapping the insert in one transaction makes a varargs call all-or-nothing. Take
        // insert(a, b, c): if c fails, setTransactionSuccessful is never reached and
        // endTransaction rolls back a and b as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSportData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction is always closed. It commits only
            // when setTransactionSuccessful was reached and otherwise rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDevice(final String devId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement with its parameters ready to rebind. It
        // must be returned through release in the finally block below, or later calls cannot reuse
        // the cached statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        // A null devId binds NULL, which matches no row, so the delete then removes nothing
        // without raising an error.
        if (devId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, devId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but this method discards
            // that count and returns void.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release runs after endTransaction and on every path, including a failed delete, so
            // the shared statement is handed back even when an exception propagates.
            __preparedStmtOfDeleteDevice.release(_stmt);
        }
    }

    /**
     * Deletes every row whose uuid appears in the array. The SQL text depends on the array length,
     * so it is rebuilt and recompiled on every call instead of being cached like the device
     * delete.
     */
    @Override
    public void deleteUUid(String[] uuids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM SportData where uuid IN(");
        // Reading uuids.length throws NullPointerException for a null array before any SQL is
        // built. An empty array produces the text IN(), which SQLite accepts as an empty list
        // matching no row.
        final int _inputSize = uuids.length;
        // appendPlaceholders writes one comma-separated question mark per element. For three uuids
        // the SQL becomes DELETE FROM SportData where uuid IN(?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite parameters are 1-based, so the first uuid binds at 1 and each later element at
        // the next index. A null element binds NULL and can never match.
        int _argIndex = 1;
        for (String _item : uuids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs in its own transaction, so a failure rolls back any rows already removed
        // by this statement.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Counts the rows stored for one device. It returns the count read from the single row that
     * COUNT(*) produces.
     */
    @Override
    public int count(final String devId) {
        final String _sql = "SELECT COUNT(*) FROM SportData where devId=? order by startTime desc";
        // acquire takes a query object with room for one argument, possibly reused from a pool.
        // The release in finally returns it once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            // An aggregate COUNT(*) always yields one row, so moveToFirst normally succeeds and
            // column 0 holds the count. The 0 branch covers a cursor that comes back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, on both normal return and
            // exceptions, so the pooled query is never reused while a cursor still reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts one device's rows whose healthType is any of the given values. A null array throws at
     * healthType.length, and an empty array yields IN() and a count of 0.
     */
    @Override
    public int count(final String devId, final String[] healthType) {
        StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(*) FROM SportData where devId=? and healthType IN(");
        final int _inputSize = healthType.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by startTime desc");
        final String _sql = _stringBuilder.toString();
        // One argument for devId plus one per healthType. For healthType {"a","b"} the SQL ends in
        // healthType IN(?,?), the count is 3, devId binds at 1, and the types bind at 2 and 3.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        // healthType values start at index 2 because index 1 is taken by devId. Each value takes
        // the next slot in array order.
        _argIndex = 2;
        for (String _item : healthType) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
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
     * Returns one page of a device's rows, newest startTime first. With offset 20 and limit 10 it
     * skips the 20 newest rows and returns the next 10, or fewer near the end.
     */
    @Override
    public List<SportData> loadAllData(final String devId, final int offset, final int limit) {
        final String _sql = "SELECT * FROM SportData where devId=? order by startTime desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        // The binding order follows the SQL text, where LIMIT comes before OFFSET, not the Java
        // parameter order. So limit binds at 2 and offset at 3, even though offset is declared
        // first.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // The query runs outside any explicit transaction. Each call reads the table as it stands
        // at that moment, so pages fetched by separate calls can shift if rows are inserted in
        // between.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Column positions are looked up once by name, before the row loop.
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // so a schema that drops one fails here rather than mid-row.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            // getCount is used only to presize the list. A query with no matching rows returns an
            // empty list, never null.
            final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
            // moveToNext starts before the first row, so each iteration maps exactly one row into
            // a new SportData. Row order is the query's startTime-descending order.
            while (_cursor.moveToNext()) {
                final SportData _item;
                _item = new SportData();
                // String columns are checked with isNull first so SQL NULL becomes a Java null.
                // The numeric columns below are read directly with no such check.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _item.sportType = null;
                } else {
                    _item.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _item.distance = _cursor.getInt(_cursorIndexOfDistance);
                _item.calories = _cursor.getInt(_cursorIndexOfCalories);
                _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                // startTime and endTime are the only columns read with getLong. The other numeric
                // columns, though written with bindLong, are read back with getInt.
                _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Paged read filtered by device and by a set of healthType values, newest startTime first. A
     * null array throws, and an empty one returns an empty list.
     */
    @Override
    public List<SportData> loadData(final String devId, final String[] healthType,
            final int offset, final int limit) {
        StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM SportData where devId=? and healthType IN(");
        final int _inputSize = healthType.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by startTime desc LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append(" OFFSET ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // One argument for devId, one per healthType, then one each for limit and offset. With two
        // health types that is 5: devId 1, types 2 and 3, limit 4, offset 5.
        final int _argCount = 1 + _inputSize + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        for (String _item : healthType) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The limit index is computed as 2 + n rather than taken from the loop counter. After the
        // loop the two are equal (for n = 2, both are 4), and offset follows at 2 + n + 1.
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2 + _inputSize + 1;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            // The list is sized from the cursor and filled in result order, exactly as in
            // loadAllData.
            final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportData _item_1;
                _item_1 = new SportData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item_1.uuid = null;
                } else {
                    _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item_1.devId = null;
                } else {
                    _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item_1.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item_1.healthType = null;
                } else {
                    _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _item_1.sportType = null;
                } else {
                    _item_1.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _item_1.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _item_1.distance = _cursor.getInt(_cursorIndexOfDistance);
                _item_1.calories = _cursor.getInt(_cursorIndexOfCalories);
                _item_1.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _item_1.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _item_1.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _item_1.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Paged read of one device's rows whose startTime lies in the closed range [startTime,
     * endTime]. The endTime argument bounds the startTime column, not the endTime column. With 100
     * and 200, a row starting at 150 and ending at 250 is included.
     */
    @Override
    public List<SportData> loadData(final String devId, final long startTime, final long endTime,
            final int offset, final int limit) {
        final String _sql = "SELECT * FROM SportData where devId=? and startTime >= ? and startTime <= ? order by startTime desc LIMIT ? OFFSET ?";
        // Five arguments in SQL order: devId 1, range bounds 2 and 3, limit 4, offset 5. Both
        // range bounds are inclusive.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        // As in the other paged reads, limit binds before offset to match LIMIT ? OFFSET ? in the
        // SQL.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            // A range with startTime greater than endTime matches nothing and yields an empty
            // list.
            final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportData _item;
                _item = new SportData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _item.sportType = null;
                } else {
                    _item.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _item.distance = _cursor.getInt(_cursorIndexOfDistance);
                _item.calories = _cursor.getInt(_cursorIndexOfCalories);
                _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The same inclusive startTime range as the paged overload, but with no LIMIT or OFFSET. It
     * returns every matching row for the device at once, newest first.
     */
    @Override
    public List<SportData> loadData(final String devId, final long startTime, final long endTime) {
        final String _sql = "SELECT * FROM SportData where devId=? and startTime >= ? and startTime <= ? order by startTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        // Both bounds compare against the startTime column. A row whose startTime equals either
        // bound is included.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            // The list holds every matching row, so a wide range on a device with many records
            // loads them all into memory in one call.
            final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportData _item;
                _item = new SportData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _item.sportType = null;
                } else {
                    _item.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _item.distance = _cursor.getInt(_cursorIndexOfDistance);
                _item.calories = _cursor.getInt(_cursorIndexOfCalories);
                _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a record by uuid and returns it, or null when no row matches (including when uuid
     * is null).
     */
    @Override
    public SportData loadUUidData(final String uuid) {
        final String _sql = "SELECT * FROM SportData where uuid=?";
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
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final SportData _result;
            // Only the first row is mapped. If several rows share the uuid, the rest are ignored,
            // and with no ORDER BY which one comes first is not defined.
            if (_cursor.moveToFirst()) {
                _result = new SportData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _result.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _result.healthType = null;
                } else {
                    _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _result.sportType = null;
                } else {
                    _result.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _result.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _result.distance = _cursor.getInt(_cursorIndexOfDistance);
                _result.calories = _cursor.getInt(_cursorIndexOfCalories);
                _result.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _result.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _result.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _result.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            } else {
                // No matching row gives null rather than an empty object, so callers must check
                // the result before reading fields.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a device's record whose startTime equals the given value exactly, returning null when
     * there is none. The SQL has no ORDER BY, so if more than one row matches, which one is
     * returned is not defined.
     */
    @Override
    public SportData loadData(final String devId, final long startTime) {
        final String _sql = "SELECT * FROM SportData where devId=? and startTime=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        // startTime is bound as a long and compared with =, so it must equal the stored value
        // exactly; a nearby time does not match.
        _statement.bindLong(_argIndex, startTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
            final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
            final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
            final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final SportData _result;
            if (_cursor.moveToFirst()) {
                _result = new SportData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _result.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _result.healthType = null;
                } else {
                    _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _result.sportType = null;
                } else {
                    _result.sportType = _cursor.getString(_cursorIndexOfSportType);
                }
                _result.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
                _result.distance = _cursor.getInt(_cursorIndexOfDistance);
                _result.calories = _cursor.getInt(_cursorIndexOfCalories);
                _result.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
                _result.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
                _result.minRate = _cursor.getInt(_cursorIndexOfMinRate);
                _result.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
                _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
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
     * Returns an empty list because every column here is bound and read with the cursor's built-in
     * string, int and long accessors, with no type converters involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
