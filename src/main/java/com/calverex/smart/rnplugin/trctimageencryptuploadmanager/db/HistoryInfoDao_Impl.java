/*
 * Room data-access object that stores P2PHistoryInfo records in the P2PHistoryInfo table and reads
 * them back. Writes go through two adapters built in the constructor: an INSERT OR REPLACE for
 * saving a record and a delete that matches on id, each run inside its own transaction. The three
 * reads each bind their arguments to a pooled RoomSQLiteQuery, map cursor rows to P2PHistoryInfo
 * objects column by column, and close the cursor and release the query in a finally block. Two
 * reads return only the newest matching row or null, and the third returns every matching row,
 * newest first.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryInfoDao_Impl implements HistoryInfoDao {
    // Database handle shared by every method; all transactions and queries go through it.
    private final RoomDatabase __db;

    // Prepared insert for P2PHistoryInfo, reused by each insertHistoryInfo call.
    private final EntityInsertionAdapter<P2PHistoryInfo> __insertionAdapterOfP2PHistoryInfo;

    // Prepared delete that matches a row by id, reused by each deleteUploadHistoryListById call.
    private final EntityDeletionOrUpdateAdapter<P2PHistoryInfo> __deletionAdapterOfP2PHistoryInfo;

    public HistoryInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column list in createQuery and the bind indices 1 to 13 below must stay in the same
        // order, or values land in the wrong columns.
        this.__insertionAdapterOfP2PHistoryInfo = new EntityInsertionAdapter<P2PHistoryInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a save with an id that already exists overwrite the stored row
                // instead of failing, since id is the column the delete adapter matches on as the
                // key.
                return "INSERT OR REPLACE INTO `P2PHistoryInfo` (`id`,`path`,`type`,`thumbPath`,`deviceId`,`timestamp`,`width`,`height`,`size`,`title`,`duration`,`errorCode`,`uId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, P2PHistoryInfo value) {
                // Each nullable string is checked first because SupportSQLiteStatement.bindString
                // does not accept null, so a null field is written as SQL NULL instead.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getThumbPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbPath());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeviceId());
                }
                // Numeric fields have no null case and are bound directly; the int fields width,
                // height and duration are widened to long by bindLong.
                stmt.bindLong(6, value.getTimestamp());
                stmt.bindLong(7, value.getWidth());
                stmt.bindLong(8, value.getHeight());
                stmt.bindLong(9, value.getSize());
                if (value.getTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTitle());
                }
                stmt.bindLong(11, value.getDuration());
                if (value.getErrorCode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getErrorCode());
                }
                if (value.getUId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUId());
                }
            }
        };
        // Room deletion adapters match on the entity's key, which here is the id column alone.
        this.__deletionAdapterOfP2PHistoryInfo = new EntityDeletionOrUpdateAdapter<P2PHistoryInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `P2PHistoryInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, P2PHistoryInfo value) {
                // A null id binds NULL, and since id = NULL is never true in SQL, nothing is
                // deleted in that case.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insertHistoryInfo(final P2PHistoryInfo historyInfo) {
        // Room check that this blocking call is not made from inside a suspending transaction,
        // where it could block that transaction's thread.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction: setTransactionSuccessful marks it for commit,
        // and if insert throws, endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfP2PHistoryInfo.insert(historyInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUploadHistoryListById(final P2PHistoryInfo historyInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is ignored here, so deleting a
            // record that is not stored passes silently.
            __deletionAdapterOfP2PHistoryInfo.handle(historyInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public P2PHistoryInfo getUploadHistoryListById(String historyId) {
        // Because id is the key, at most one row matches, so the ORDER BY makes no difference to
        // the single row read below.
        final String _sql = "SELECT * FROM P2PHistoryInfo WHERE id = (?) ORDER BY timestamp desc";
        // The pooled query is sized for one argument; it must be released after use, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null historyId binds NULL, which matches no row, so the method then returns null.
        if (historyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, historyId);
        }
        __db.assertNotSuspendingTransaction();
        // The null second argument means the query cannot be cancelled once started.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Column positions are looked up once by name before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of the
            // thirteen columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final P2PHistoryInfo _result;
            // moveToFirst returns false on an empty result, which leads to the null return below,
            // so callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new P2PHistoryInfo();
                final String _tmpId;
                // String columns are tested with isNull so a stored NULL stays null in the object
                // instead of being read as text.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.setPath(_tmpPath);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpThumbPath;
                if (_cursor.isNull(_cursorIndexOfThumbPath)) {
                    _tmpThumbPath = null;
                } else {
                    _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                }
                _result.setThumbPath(_tmpThumbPath);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                _result.setDeviceId(_tmpDeviceId);
                final long _tmpTimestamp;
                // Numeric columns are read without a null test; a NULL stored there would read as
                // 0.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpErrorCode;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                } else {
                    _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
                }
                _result.setErrorCode(_tmpErrorCode);
                final String _tmpUId;
                if (_cursor.isNull(_cursorIndexOfUId)) {
                    _tmpUId = null;
                } else {
                    _tmpUId = _cursor.getString(_cursorIndexOfUId);
                }
                _result.setUId(_tmpUId);
            } else {
                // No matching row gives null rather than an empty object.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public P2PHistoryInfo getUploadHistoryByFileAndTime(String path, long lastUpTime, long curTime) {
        // Matches one path within an inclusive time window, newest first. For example, with
        // lastUpTime 1000 and curTime 2000, rows stamped 1000, 1500 and 2000 all match and the one
        // at 2000 is returned; if lastUpTime is greater than curTime, no row matches and the
        // result is null.
        final String _sql = "SELECT * FROM P2PHistoryInfo WHERE path = (?) and timestamp >= ? and timestamp <= ? ORDER BY timestamp desc";
        // Three placeholders, bound in the order they appear in the SQL: path, then the lower
        // bound, then the upper bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null path binds NULL, so path = NULL matches nothing and the method returns null.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        // Argument indices are 1-based and follow the placeholder order, so swapping them would
        // swap the bounds of the window.
        _argIndex = 2;
        _statement.bindLong(_argIndex, lastUpTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, curTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final P2PHistoryInfo _result;
            // Because of the descending order, the first row is the most recent upload of that
            // path inside the window, and any older matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new P2PHistoryInfo();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.setPath(_tmpPath);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpThumbPath;
                if (_cursor.isNull(_cursorIndexOfThumbPath)) {
                    _tmpThumbPath = null;
                } else {
                    _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                }
                _result.setThumbPath(_tmpThumbPath);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                _result.setDeviceId(_tmpDeviceId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpErrorCode;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                } else {
                    _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
                }
                _result.setErrorCode(_tmpErrorCode);
                final String _tmpUId;
                if (_cursor.isNull(_cursorIndexOfUId)) {
                    _tmpUId = null;
                } else {
                    _tmpUId = _cursor.getString(_cursorIndexOfUId);
                }
                _result.setUId(_tmpUId);
            } else {
                // Null means the path has no record inside the given window.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<P2PHistoryInfo> getUploadHistoryListByDeviceIdAndUid(String uId,
                                                                     String deviceId) {
        // A row must match both the user and the device; rows for the same device under another
        // user are excluded.
        final String _sql = "SELECT * FROM P2PHistoryInfo WHERE uId = (?) AND deviceId = (?) ORDER BY timestamp desc";
        // Two placeholders, bound as uId first and deviceId second.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uId or deviceId binds NULL, which matches nothing, so the list comes back empty.
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        _argIndex = 2;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            // The list is sized to the row count up front and is never null; it is empty when no
            // rows match.
            final List<P2PHistoryInfo> _result = new ArrayList<P2PHistoryInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // in timestamp-descending order.
            while (_cursor.moveToNext()) {
                final P2PHistoryInfo _item;
                // A new object is built for every row, so no two list entries share fields.
                _item = new P2PHistoryInfo();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.setPath(_tmpPath);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpThumbPath;
                if (_cursor.isNull(_cursorIndexOfThumbPath)) {
                    _tmpThumbPath = null;
                } else {
                    _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                }
                _item.setThumbPath(_tmpThumbPath);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                _item.setDeviceId(_tmpDeviceId);
                final long _tmpTimestamp;
                // As in the single-row reads, numeric columns are copied without a null test, and
                // strings keep stored NULLs as null.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpErrorCode;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                } else {
                    _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
                }
                _item.setErrorCode(_tmpErrorCode);
                final String _tmpUId;
                if (_cursor.isNull(_cursorIndexOfUId)) {
                    _tmpUId = null;
                } else {
                    _tmpUId = _cursor.getString(_cursorIndexOfUId);
                }
                _item.setUId(_tmpUId);
                // Appending in cursor order keeps the list newest first.
                _result.add(_item);
            }
            // The list is returned before the finally block closes the cursor, which is safe
            // because every item has already been copied out of it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports that this object needs no type converters, since every column maps directly to a
    // String, int or long field.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
