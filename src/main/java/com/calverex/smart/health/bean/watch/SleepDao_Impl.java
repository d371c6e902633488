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
 * Room-backed access to SleepData. Records are looked up and deleted by uuid and grouped by devId.
 * gmt_create is both the sort key and the time filter. Writes run in their own transaction, and
 * reads close the cursor and release the query in finally blocks.
 */
public final class SleepDao_Impl implements SleepDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    public SleepDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(roomDatabase) {
            @Override
            public String createQuery() {
                // A conflicting row is replaced whole, so re-inserting a record overwrites all ten
                // columns. A null sleepContent in the new object wipes the stored one.
                return "INSERT OR REPLACE INTO `SleepData` (`uuid`,`userId`,`devId`,`deepSleep`,`lightSleep`,`wakeUp`,`totalSleep`,`rem`,`sleepContent`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SleepData sleepData) {
                // Indexes 1 to 10 follow the column list in the SQL above. Adding a column means
                // shifting every later index.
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
                // The five sleep figures are always bound and never NULL. They are read back with
                // getInt, so only values within int range survive a round trip.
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
                // Bound as a long with no null case. Every query below filters or sorts on this
                // column.
                supportSQLiteStatement.bindLong(10, sleepData.gmt_create);
            }
        };
        // One compiled statement is shared across calls. Each use acquires it and must release it,
        // which deleteDevice does in its finally block.
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM SleepData where devId=?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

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

    @Override
    public void deleteDevice(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteDevice.acquire();
        // A null devId binds NULL, and devId=NULL matches no row, so nothing is deleted.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is handed back only after the transaction has ended, whether the
            // delete committed or rolled back.
            this.__preparedStmtOfDeleteDevice.release(acquire);
        }
    }

    @Override
    public void deleteUUid(String[] strArr) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built on each call because the placeholder count depends on the array length.
        // A null array throws NullPointerException at strArr.length before any SQL is compiled.
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("DELETE FROM SleepData where uuid IN(");
        // one placeholder per uuid
        StringUtil.appendPlaceholders(newStringBuilder, strArr.length);
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // Placeholders are numbered from 1 and bound in array order. A null element binds NULL,
        // which IN never matches, so it deletes nothing. Duplicate uuids do no harm.
        int i = 1;
        for (String str : strArr) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SleepData> loadData(String str, int i, int i2) {
        // Results are newest first. i2 binds LIMIT and i binds OFFSET, so i is the number of rows
        // skipped and i2 the page size. For example, i=20 and i2=10 return the 21st to 30th newest
        // records. Rows sharing one gmt_create have no defined order, so they can move between
        // pages.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? order by gmt_create desc LIMIT ? OFFSET ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // These bind in reverse of the parameter order: the page size goes before the offset.
        acquire.bindLong(2, i2);
        acquire.bindLong(3, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            // The list is sized to the row count. No rows gives an empty list, never null.
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData2 = new SleepData();
                if (query.isNull(columnIndexOrThrow)) {
                    sleepData2.uuid = null;
                } else {
                    sleepData2.uuid = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    sleepData2.userId = null;
                } else {
                    sleepData2.userId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    sleepData2.devId = null;
                } else {
                    sleepData2.devId = query.getString(columnIndexOrThrow3);
                }
                // Read with getInt to match the int-range values written by the insert adapter.
                sleepData2.deepSleep = query.getInt(columnIndexOrThrow4);
                sleepData2.lightSleep = query.getInt(columnIndexOrThrow5);
                sleepData2.wakeUp = query.getInt(columnIndexOrThrow6);
                sleepData2.totalSleep = query.getInt(columnIndexOrThrow7);
                sleepData2.rem = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    sleepData2.sleepContent = null;
                } else {
                    sleepData2.sleepContent = query.getString(columnIndexOrThrow9);
                }
                sleepData2.gmt_create = query.getLong(columnIndexOrThrow10);
                arrayList.add(sleepData2);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<SleepData> loadData(String str, long j, long j2, int i, int i2) {
        // Both bounds are inclusive: j is the earliest gmt_create and j2 the latest. If j is
        // greater than j2 the result is empty. Paging works as in the three-argument overload,
        // with i2 as LIMIT and i as OFFSET.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?", 5);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        acquire.bindLong(3, j2);
        // The page size comes before the offset here too, the reverse of the parameter order.
        acquire.bindLong(4, i2);
        acquire.bindLong(5, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData2 = new SleepData();
                if (query.isNull(columnIndexOrThrow)) {
                    sleepData2.uuid = null;
                } else {
                    sleepData2.uuid = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    sleepData2.userId = null;
                } else {
                    sleepData2.userId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    sleepData2.devId = null;
                } else {
                    sleepData2.devId = query.getString(columnIndexOrThrow3);
                }
                sleepData2.deepSleep = query.getInt(columnIndexOrThrow4);
                sleepData2.lightSleep = query.getInt(columnIndexOrThrow5);
                sleepData2.wakeUp = query.getInt(columnIndexOrThrow6);
                sleepData2.totalSleep = query.getInt(columnIndexOrThrow7);
                sleepData2.rem = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    sleepData2.sleepContent = null;
                } else {
                    sleepData2.sleepContent = query.getString(columnIndexOrThrow9);
                }
                sleepData2.gmt_create = query.getLong(columnIndexOrThrow10);
                arrayList.add(sleepData2);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<SleepData> loadData(String str, long j, long j2) {
        // This uses the same inclusive range, newest first, but with no LIMIT, so every matching
        // row is loaded in one call.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        acquire.bindLong(3, j2);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            ArrayList<SleepData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SleepData sleepData2 = new SleepData();
                if (query.isNull(columnIndexOrThrow)) {
                    sleepData2.uuid = null;
                } else {
                    sleepData2.uuid = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    sleepData2.userId = null;
                } else {
                    sleepData2.userId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    sleepData2.devId = null;
                } else {
                    sleepData2.devId = query.getString(columnIndexOrThrow3);
                }
                sleepData2.deepSleep = query.getInt(columnIndexOrThrow4);
                sleepData2.lightSleep = query.getInt(columnIndexOrThrow5);
                sleepData2.wakeUp = query.getInt(columnIndexOrThrow6);
                sleepData2.totalSleep = query.getInt(columnIndexOrThrow7);
                sleepData2.rem = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    sleepData2.sleepContent = null;
                } else {
                    sleepData2.sleepContent = query.getString(columnIndexOrThrow9);
                }
                sleepData2.gmt_create = query.getLong(columnIndexOrThrow10);
                arrayList.add(sleepData2);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public SleepData loadData(String str, long j) {
        SleepData sleepData;
        // This is an exact match on gmt_create. If several rows share that value for the device,
        // only the first one returned is used. No match yields null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where devId=? and gmt_create=?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            if (query.moveToFirst()) {
                sleepData = new SleepData();
                if (query.isNull(columnIndexOrThrow)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(columnIndexOrThrow3);
                }
                sleepData.deepSleep = query.getInt(columnIndexOrThrow4);
                sleepData.lightSleep = query.getInt(columnIndexOrThrow5);
                sleepData.wakeUp = query.getInt(columnIndexOrThrow6);
                sleepData.totalSleep = query.getInt(columnIndexOrThrow7);
                sleepData.rem = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(columnIndexOrThrow9);
                }
                sleepData.gmt_create = query.getLong(columnIndexOrThrow10);
            } else {
                sleepData = null;
            }
            return sleepData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<Long> loadTimeList(String str, long j, long j2) {
        // Only gmt_create is selected, so it is column 0. With no ORDER BY, the list keeps
        // whatever order SQLite returns.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT gmt_create FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        acquire.bindLong(3, j2);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            ArrayList<Long> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A NULL value becomes a null element, not 0, so callers unboxing the list must
                // allow for it.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public SleepData loadUUidData(String str) {
        SleepData sleepData;
        // Looks up one record by uuid. A null or unknown uuid matches nothing and returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SleepData where uuid=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "deepSleep");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lightSleep");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "wakeUp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalSleep");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "rem");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sleepContent");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "gmt_create");
            // Only the first row is read. Any further rows with the same uuid are ignored.
            if (query.moveToFirst()) {
                sleepData = new SleepData();
                if (query.isNull(columnIndexOrThrow)) {
                    sleepData.uuid = null;
                } else {
                    sleepData.uuid = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    sleepData.userId = null;
                } else {
                    sleepData.userId = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    sleepData.devId = null;
                } else {
                    sleepData.devId = query.getString(columnIndexOrThrow3);
                }
                sleepData.deepSleep = query.getInt(columnIndexOrThrow4);
                sleepData.lightSleep = query.getInt(columnIndexOrThrow5);
                sleepData.wakeUp = query.getInt(columnIndexOrThrow6);
                sleepData.totalSleep = query.getInt(columnIndexOrThrow7);
                sleepData.rem = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    sleepData.sleepContent = null;
                } else {
                    sleepData.sleepContent = query.getString(columnIndexOrThrow9);
                }
                sleepData.gmt_create = query.getLong(columnIndexOrThrow10);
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
