/*
 * Stores and reads the AI assistant's history rows in SQLite behind ThingAIHistoryDao. Inserts and
 * updates go through Room's entity adapters, and deletes go through one shared helper. Reads go
 * through query, which binds its arguments by position and maps each cursor row back to a
 * ThingAIHistory by column name. bindArg is the one binding rule for all of them: null, number as
 * long, anything else as its string. Each method first asserts it is not inside a suspending
 * transaction, and every write runs in its own transaction.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The history DAO over thing_ai_history, as Room's compiler would make it. Every value goes in as
 * a bound parameter; a nullable filter (?n IS NULL OR ...) leaves its column unfiltered, and a
 * page with no size has no limit.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThingAIHistoryDao_Impl implements ThingAIHistoryDao {
    private static final String TABLE = "thing_ai_history";
    // This is the binding order: bindRow's field array must list the entity's fields in exactly
    // this order, and the update SQL is built from this string.
    private static final String COLUMNS = "`primary_id`,`code`,`message`,`request_id`,`user_id`,`home_id`,`source`,`data`,`create_time`,`updateTime`,`type`,`channel`,`options`,`session`";
    private static final String SELECT = "SELECT * FROM " + TABLE + " WHERE ";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ThingAIHistory> __insertionAdapterOfThingAIHistory;
    private final EntityDeletionOrUpdateAdapter<ThingAIHistory> __updateAdapterOfThingAIHistory;

    public ThingAIHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThingAIHistory = new EntityInsertionAdapter<ThingAIHistory>(__db) {
            @Override
            protected String createQuery() {
                // There are fourteen placeholders, one per column in COLUMNS. OR ABORT makes a
                // constraint conflict, such as a duplicate primary_id, fail this statement and
                // undo its changes.
                return "INSERT OR ABORT INTO `" + TABLE + "` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
                bindRow(stmt, value);
            }
        };
        this.__updateAdapterOfThingAIHistory = new EntityDeletionOrUpdateAdapter<ThingAIHistory>(__db) {
            @Override
            protected String createQuery() {
                // Replacing each "`," with "` = ?," and appending " = ?" turns COLUMNS into
                // fourteen SET assignments, from `primary_id` = ? to `session` = ?, so the WHERE
                // key becomes the fifteenth placeholder; primary_id is set to its own value.
                return "UPDATE OR ABORT `" + TABLE + "` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `primary_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
                bindRow(stmt, value);
                // The fifteenth placeholder is the WHERE key. A row whose primaryId is null
                // matches nothing, so no row is updated.
                bindArg(stmt, 15, value.getPrimaryId());
            }
        };
    }

    /** The entity's fields in the column order of COLUMNS. */
    private static void bindRow(SupportSQLiteProgram stmt, ThingAIHistory v) {
        Object[] fields = {v.getPrimaryId(), v.getCode(), v.getMessage(), v.getRequestId(), v.getUserId(),
                v.getHomeId(), v.getSource(), v.getData(), v.getCreateTime(), v.getUpdateTime(), v.getType(),
                v.getChannel(), v.getOptions(), v.getSession()};
        for (int i = 0; i < fields.length; i++) {
            // Placeholders are 1-based, so field i binds to index i + 1.
            bindArg(stmt, i + 1, fields[i]);
        }
    }

    private static void bindArg(SupportSQLiteProgram stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        } else {
            stmt.bindString(index, value.toString());
        }
    }

    @Override
    public Long insert(ThingAIHistory text) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // This gives the new row's rowid. The commit happens only if setTransactionSuccessful
            // is reached, so an exception from the adapter rolls the insert back.
            long _result = __insertionAdapterOfThingAIHistory.insertAndReturnId(text);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ThingAIHistory text) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this one row; the count of changed rows is not returned.
            __updateAdapterOfThingAIHistory.handle(text);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Runs a DELETE with its arguments bound in order; gives the number of rows deleted. */
    private int delete(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            bindArg(_stmt, i + 1, args[i]);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows removed, which every delete method
            // returns; it is 0 when nothing matched.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is closed whether the delete succeeds or throws, and an IOException
            // from closing is ignored.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs a SELECT with its arguments bound as ?1, ?2 ... and reads every row. */
    private List<ThingAIHistory> query(String sql, Object... args) {
        // The query comes from Room's pool, sized for args.length arguments, and goes back to it
        // in finally. Arguments bind by position, so args[0] is ?1 whatever order the SQL names
        // them in.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            bindArg(_statement, i + 1, args[i]);
        }
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = __db.query(_statement, null);
        try {
            List<ThingAIHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each column is found by name, and getColumnIndexOrThrow throws if the result
                // lacks one.
                _result.add(new ThingAIHistory(
                        getLong(_cursor, "primary_id"), getString(_cursor, "code"), getString(_cursor, "message"),
                        getString(_cursor, "request_id"), getString(_cursor, "user_id"), getLong(_cursor, "home_id"),
                        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "source")) ? null
                                : _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "source")),
                        getString(_cursor, "data"), getLong(_cursor, "create_time"), getLong(_cursor, "updateTime"),
                        getString(_cursor, "type"), getString(_cursor, "channel"), getString(_cursor, "options"),
                        getString(_cursor, "session")));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Long getLong(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // A NULL column becomes null rather than 0, so nullable fields keep the absence of a
        // value.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static ThingAIHistory first(List<ThingAIHistory> rows) {
        // This is the first row, or null for an empty result.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public int deleteById(long primaryId) {
        return delete("DELETE FROM " + TABLE + " WHERE primary_id = ?", primaryId);
    }

    @Override
    public int deleteByRequestId(String requestId) {
        return delete("DELETE FROM " + TABLE + " WHERE request_id = ?", requestId);
    }

    /** The answers (rows not sent by the user) to a request, oldest first. */
    @Override
    public List<ThingAIHistory> getOtherFinishByRequestId(long homeId, String requestId) {
        // IS NOT 1, unlike !=, also keeps rows whose source is NULL, so those count as answers
        // too. Ascending primary_id gives the lowest key first.
        return query(SELECT + "home_id = ?1 AND request_id = ?2 AND source IS NOT 1 ORDER BY primary_id", homeId, requestId);
    }

    /** The message the user sent under a request; null when there is none. */
    @Override
    public ThingAIHistory getSingleSendByRequestId(long homeId, String requestId) {
        // If several user rows share the request, the one with the lowest key is returned.
        return first(query(SELECT + "home_id = ?1 AND request_id = ?2 AND source = 1 ORDER BY primary_id LIMIT 1", homeId, requestId));
    }

    @Override
    public ThingAIHistory getById(long primaryId) {
        return first(query(SELECT + "primary_id = ?1", primaryId));
    }

    /** Up to size rows of a home below primaryId, newest first. */
    @Override
    public List<ThingAIHistory> queryHistoryById(int size, long primaryId, long homeId) {
        // Arguments bind as ?1 = size, ?2 = primaryId, ?3 = homeId. For example, size 50,
        // primaryId Long.MAX_VALUE and home 7 give home 7's 50 highest keys; passing the last
        // row's key as primaryId gives the next page.
        return query(SELECT + "home_id = ?3 AND primary_id < ?2 ORDER BY primary_id DESC LIMIT ?1", size, primaryId, homeId);
    }

    @Override
    public int clearBeforeTime(long time) {
        // A row whose create_time is NULL never satisfies the comparison, so it stays.
        return delete("DELETE FROM " + TABLE + " WHERE create_time < ?", time);
    }

    @Override
    public int deleteBy(long homeId, String requestId, int source) {
        // This deletes only one request's rows in one home that have the given source; AIDBManager
        // passes 2 to remove the answers to a user's message.
        return delete("DELETE FROM " + TABLE + " WHERE home_id = ? AND request_id = ? AND source = ?", homeId, requestId, source);
    }

    @Override
    public int clearByHomeId(long homeId) {
        return delete("DELETE FROM " + TABLE + " WHERE home_id = ?", homeId);
    }

    @Override
    public List<ThingAIHistory> getListPage(long homeId, Integer size, Long primaryId, String requestId, String type, String channel) {
        // A null size gives LIMIT -1, which SQLite reads as no limit, and a null primaryId,
        // requestId or channel drops its filter. type has no such escape: a null type matches no
        // row, which is why AIDBManager sends a null or empty type to getListPageDefaultType. For
        // example, size 20 and primaryId 100 give the home's 20 highest keys below 100 of that
        // type.
        return query(SELECT + "home_id = ?1 AND (?3 IS NULL OR primary_id < ?3) AND (?4 IS NULL OR request_id = ?4)"
                + " AND type = ?5 AND (?6 IS NULL OR channel = ?6) ORDER BY primary_id DESC LIMIT IFNULL(?2, -1)",
                homeId, size, primaryId, requestId, type, channel);
    }

    @Override
    public List<ThingAIHistory> getListPageDefaultType(long homeId, Integer size, Long primaryId, String requestId, String channel) {
        // This is the same page as getListPage without the type condition, so rows of every type
        // are returned.
        return query(SELECT + "home_id = ?1 AND (?3 IS NULL OR primary_id < ?3) AND (?4 IS NULL OR request_id = ?4)"
                + " AND (?5 IS NULL OR channel = ?5) ORDER BY primary_id DESC LIMIT IFNULL(?2, -1)",
                homeId, size, primaryId, requestId, channel);
    }

    // Every column is a string or a number, so no type converter is needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
