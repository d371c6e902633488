/*
 * Stores and reads SleepData records through Room, selecting them by devId, uuid or the gmt_create
 * timestamp. insert writes whole records with INSERT OR REPLACE, deleteDevice reuses one shared
 * compiled DELETE, and deleteUUid compiles a fresh DELETE sized to its array; each of these writes
 * runs in its own transaction that rolls back if the statement throws. The loadData overloads and
 * loadUUidData acquire a pooled RoomSQLiteQuery, bind arguments in placeholder order, map each row
 * onto a new SleepData, and close the cursor and release the query in a finally block.
 * loadTimeList reads only the timestamps. The three fields are built once in the constructor and
 * shared by every call.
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

public final class SleepDao_Impl implements SleepDao {
    private final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a record that conflicts with an existing row on a unique
     * constraint replaces it rather than failing; insert therefore also serves to overwrite.
     */
    private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;
    /**
     * One compiled DELETE shared across calls; acquire hands out the compiled statement and
     * release must follow so the next deleteDevice can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    public SleepDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SleepData` (`uuid`,`userId`,`devId`,`deepSleep`,`lightSleep`,`wakeUp`,`totalSleep`,`rem`,`sleepContent`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SleepData sleepData) {
                if (sleepData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, sleepData.uuid);
                }
                if (sleepData.userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sleepData.userId);
                }
                if (sleepData.devId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sleepData.devId);
                }
                supportSQLiteStatement.bindLong(4, sleepData.deepSleep);
                supportSQLiteStatement.bindLong(5, sleepData.lightSleep);
                supportSQLiteStatement.bindLong(6, sleepData.wakeUp);
                supportSQLiteStatement.bindLong(7, sleepData.totalSleep);
                supportSQLiteStatement.bindLong(8, sleepData.rem);
                if (sleepData.sleepContent == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, sleepData.sleepContent);
                }
                // gmt_create is the timestamp that the loadData overloads and loadTimeList filter
                // on.
                supportSQLiteStatement.bindLong(10, sleepData.gmt_create);
            }
        };
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM SleepData where devId=?";
            }
        };
    }

    /**
     * Returns an empty list; every column is bound as a String or a long, so no type converter
     * class is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The whole array is inserted in one transaction; a failure on any element skips
     * setTransactionSuccessful, so endTransaction rolls back the elements already written.
     */
    @Override
    public void insert(SleepData... sleepDataArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSleepData.insert(sleepDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every record of one device. A null devId binds NULL, and devId = NULL matches no
     * row, so nothing is deleted.
     */
    @Override
    public void deleteDevice(String devId) {
        this.__db.assertNotSuspendingTransaction();
        // Binding happens before the transaction begins, and release runs in the finally block
        // even when the delete throws, so the shared statement is never left checked out.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteDevice.acquire();
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is discarded here.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDevice.release(acquire);
        }
    }

    /**
     * For example, three uuids produce DELETE FROM SleepData where uuid IN(?,?,?) with the uuids
     * bound to positions 1, 2 and 3 in array order. A null element binds NULL, which matches
     * nothing, and a repeated uuid only matches the same row again. An empty array yields IN(),
     * which SQLite treats as an empty set, so no row is deleted.
     */
    @Override
    public void deleteUUid(String[] uuids) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built on each call because the placeholder count depends on the array length.
        // A null array throws NullPointerException at uuids.length before any SQL is compiled.
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("DELETE FROM SleepData where uuid IN(");
        // one placeholder per uuid
        StringUtil.appendPlaceholders(newStringBuilder, uuids.length);
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // i is the 1-based bind index, advanced after each element so it stays on the placeholder
        // for that element.
        int i = 1;
        for (String uuid : uuids) {
            if (uuid == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, uuid);
            }
            i++;
        }
        // As in deleteDevice, binding finishes before the transaction begins; only
        // executeUpdateDelete runs inside it.
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SleepData> loadData(String devId, int offset, int limit) {
        // Results are newest first. limit binds LIMIT and offset binds OFFSET, so offset is the
        // number of rows skipped and limit the page size. For example, offset=20 and limit=10
        // return the 21st to 30th newest records. Rows sharing one gmt_create have no defined
        // order, so they can move between pages.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? order by gmt_create desc LIMIT ? OFFSET ?", 3);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        // Placeholders are bound in SQL order, not argument order: limit goes to position 2 and
        // offset to 3. A negative limit means no upper bound in SQLite, so every row after the
        // offset is returned.
        acquire.bindLong(2, limit);
        acquire.bindLong(3, offset);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            // The list is presized to the row count; an empty result returns an empty list, never
            // null.
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData = new SleepData();
                if (query.isNull(_cursorIndexOfUuid)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(_cursorIndexOfUuid);
                }
                if (query.isNull(_cursorIndexOfUserId)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(_cursorIndexOfUserId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(_cursorIndexOfDevId);
                }
                // The numeric columns are read without an isNull check; rows written by insert
                // hold numbers there because bindLong is called for each of them.
                sleepData.deepSleep = query.getInt(_cursorIndexOfDeepSleep);
                sleepData.lightSleep = query.getInt(_cursorIndexOfLightSleep);
                sleepData.wakeUp = query.getInt(_cursorIndexOfWakeUp);
                sleepData.totalSleep = query.getInt(_cursorIndexOfTotalSleep);
                sleepData.rem = query.getInt(_cursorIndexOfRem);
                if (query.isNull(_cursorIndexOfSleepContent)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(_cursorIndexOfSleepContent);
                }
                // gmt_create is read with getLong, the same width it was bound with, so the full
                // timestamp comes back.
                sleepData.gmt_create = query.getLong(_cursorIndexOfGmtCreate);
                arrayList.add(sleepData);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query returns to Room's pool; the released query
            // must not be used again.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<SleepData> loadData(String devId, long startTime, long endTime, int offset, int limit) {
        // Both bounds are inclusive: startTime is the earliest gmt_create and endTime the latest.
        // If startTime is greater than endTime the result is empty. Paging works as in the
        // three-argument overload, with limit as LIMIT and offset as OFFSET.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?", 5);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        // For example, startTime=1000 and endTime=2000 with offset=0 and limit=5 return at most
        // five rows whose gmt_create lies from 1000 to 2000, the largest timestamp first.
        acquire.bindLong(2, startTime);
        acquire.bindLong(3, endTime);
        // limit and offset take positions 4 and 5, after the two time bounds, following the
        // placeholder order in the SQL.
        acquire.bindLong(4, limit);
        acquire.bindLong(5, offset);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData = new SleepData();
                if (query.isNull(_cursorIndexOfUuid)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(_cursorIndexOfUuid);
                }
                if (query.isNull(_cursorIndexOfUserId)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(_cursorIndexOfUserId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(_cursorIndexOfDevId);
                }
                sleepData.deepSleep = query.getInt(_cursorIndexOfDeepSleep);
                sleepData.lightSleep = query.getInt(_cursorIndexOfLightSleep);
                sleepData.wakeUp = query.getInt(_cursorIndexOfWakeUp);
                sleepData.totalSleep = query.getInt(_cursorIndexOfTotalSleep);
                sleepData.rem = query.getInt(_cursorIndexOfRem);
                if (query.isNull(_cursorIndexOfSleepContent)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(_cursorIndexOfSleepContent);
                }
                sleepData.gmt_create = query.getLong(_cursorIndexOfGmtCreate);
                arrayList.add(sleepData);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every record of the device whose gmt_create lies between startTime and endTime
     * inclusive, newest first, with no page limit, so a wide range loads all matching rows at
     * once. A null devId, or startTime greater than endTime, gives an empty list.
     */
    @Override
    public List<SleepData> loadData(String devId, long startTime, long endTime) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc", 3);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        acquire.bindLong(2, startTime);
        acquire.bindLong(3, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            // Without paging, this list grows to the full number of matching rows.
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData = new SleepData();
                if (query.isNull(_cursorIndexOfUuid)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(_cursorIndexOfUuid);
                }
                if (query.isNull(_cursorIndexOfUserId)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(_cursorIndexOfUserId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(_cursorIndexOfDevId);
                }
                sleepData.deepSleep = query.getInt(_cursorIndexOfDeepSleep);
                sleepData.lightSleep = query.getInt(_cursorIndexOfLightSleep);
                sleepData.wakeUp = query.getInt(_cursorIndexOfWakeUp);
                sleepData.totalSleep = query.getInt(_cursorIndexOfTotalSleep);
                sleepData.rem = query.getInt(_cursorIndexOfRem);
                if (query.isNull(_cursorIndexOfSleepContent)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(_cursorIndexOfSleepContent);
                }
                sleepData.gmt_create = query.getLong(_cursorIndexOfGmtCreate);
                arrayList.add(sleepData);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up a record by device and exact timestamp and returns null when none matches. Only the
     * first row is read and there is no ORDER BY, so if two records of one device share a
     * gmt_create, which one is returned is not defined.
     */
    @Override
    public SleepData loadData(String devId, long gmtCreate) {
        SleepData sleepData;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create=?", 2);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        acquire.bindLong(2, gmtCreate);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            if (query.moveToFirst()) {
                sleepData = new SleepData();
                if (query.isNull(_cursorIndexOfUuid)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(_cursorIndexOfUuid);
                }
                if (query.isNull(_cursorIndexOfUserId)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(_cursorIndexOfUserId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(_cursorIndexOfDevId);
                }
                sleepData.deepSleep = query.getInt(_cursorIndexOfDeepSleep);
                sleepData.lightSleep = query.getInt(_cursorIndexOfLightSleep);
                sleepData.wakeUp = query.getInt(_cursorIndexOfWakeUp);
                sleepData.totalSleep = query.getInt(_cursorIndexOfTotalSleep);
                sleepData.rem = query.getInt(_cursorIndexOfRem);
                if (query.isNull(_cursorIndexOfSleepContent)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(_cursorIndexOfSleepContent);
                }
                sleepData.gmt_create = query.getLong(_cursorIndexOfGmtCreate);
            } else {
                sleepData = null;
            }
            return sleepData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns only the timestamps of the device's records in the inclusive range. The query has no
     * ORDER BY, so unlike the loadData overloads the list has no defined order; a caller that
     * needs newest first must sort it.
     */
    @Override
    public List<Long> loadTimeList(String devId, long startTime, long endTime) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT gmt_create FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ?", 3);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        acquire.bindLong(2, startTime);
        acquire.bindLong(3, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            ArrayList<Long> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // The single selected column is at index 0. A NULL timestamp becomes a null
                // element rather than 0, so the list may hold nulls; rows written by insert bind a
                // number here unconditionally.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one record by uuid; a null uuid or no match returns null. Only the first row is
     * read, so if several rows share a uuid, which one is returned is not defined.
     */
    @Override
    public SleepData loadUUidData(String uuid) {
        SleepData sleepData;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where uuid=?", 1);
        if (uuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uuid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            if (query.moveToFirst()) {
                sleepData = new SleepData();
                if (query.isNull(_cursorIndexOfUuid)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(_cursorIndexOfUuid);
                }
                if (query.isNull(_cursorIndexOfUserId)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(_cursorIndexOfUserId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(_cursorIndexOfDevId);
                }
                sleepData.deepSleep = query.getInt(_cursorIndexOfDeepSleep);
                sleepData.lightSleep = query.getInt(_cursorIndexOfLightSleep);
                sleepData.wakeUp = query.getInt(_cursorIndexOfWakeUp);
                sleepData.totalSleep = query.getInt(_cursorIndexOfTotalSleep);
                sleepData.rem = query.getInt(_cursorIndexOfRem);
                if (query.isNull(_cursorIndexOfSleepContent)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(_cursorIndexOfSleepContent);
                }
                sleepData.gmt_create = query.getLong(_cursorIndexOfGmtCreate);
            } else {
                sleepData = null;
            }
            return sleepData;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
