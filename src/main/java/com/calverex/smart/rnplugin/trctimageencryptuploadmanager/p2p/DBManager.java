/*
 * Stores P2P upload history records in the p2p_upload_history table of the database reached
 * through DataBaseHelper. The private constructor creates the table if it is absent, and
 * getInstance builds that single instance lazily. Each public method is synchronized on the
 * instance and fetches the writable database on every call. Each one also catches every exception,
 * prints it, and returns -1, null, or an empty or partly filled list instead of throwing. Rows
 * come out through toBean, which maps a cursor row to a P2PHistoryInfo, and go in through
 * toContentValues, which maps a bean back to column values.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;

import java.util.ArrayList;

import net.zetetic.database.Logger;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DBManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DBManager instance = null;
    private final String KEY_ID = "id";
    private final String KEY_PATH = "path";
    private final String KEY_TYPE = "type";
    private final String KEY_THUMB_PATH = "thumbPath";
    private final String KEY_DEVICE_ID = "deviceId";
    private final String KEY_TIMESTAMP = "timestamp";
    private final String KEY_WIDTH = "width";
    private final String KEY_HEIGHT = "height";
    private final String KEY_SIZE = "size";
    private final String KEY_TITLE = "title";
    private final String KEY_DURATION = "duration";
    private String TABLE_NAME = "p2p_upload_history";
    /**
     * INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, and the other columns fall back to
     * '' or 0 when no value is given. IF NOT EXISTS lets this statement run on every construction
     * without failing once the table exists.
     */
    private final String SQL_CREATE_TABLE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            KEY_ID + " INTEGER PRIMARY KEY,"+
            KEY_TYPE + " text DEFAULT ''," +
            KEY_THUMB_PATH + " text DEFAULT ''," +
            KEY_DEVICE_ID + " text DEFAULT ''," +
            KEY_TITLE + " text DEFAULT ''," +
            KEY_TIMESTAMP + " " + "INTEGER " + " DEFAULT " + 0 +","+
            KEY_WIDTH + " " + "INTEGER " + " DEFAULT " + 0 +","+
            KEY_HEIGHT + " " + "INTEGER " + " DEFAULT " + 0 +","+
            KEY_SIZE + " " + "INTEGER " + " DEFAULT " + 0 +","+
            KEY_DURATION + " " + "INTEGER " + " DEFAULT " + 0 +","+
            KEY_PATH + " text DEFAULT ''" +
            ");";

    private DBManager() {
        DataBaseHelper.getInstance().createDatabaseSheet(SQL_CREATE_TABLE);
    }

    /**
     * Checks instance once without the lock as a fast path, then again inside it, so two threads
     * racing past the first check build only one DBManager.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the two type strings; the type column itself is free text, so the schema does not
     * restrict values to these.
     */
    public interface HistoryInfo {
        String TYPE_IMAGE = "image";
        String TYPE_VIDEO = "video";
    }

    /**
     * Reads each column by name, so column order in the cursor does not matter. id is read as a
     * string although its column is INTEGER, and width, height, size and duration are read as int.
     * The Range suppression silences lint about getColumnIndex possibly returning -1.
     */
    @SuppressLint("Range")
    private synchronized P2PHistoryInfo toBean(Cursor cursor) {
        P2PHistoryInfo value = new P2PHistoryInfo();
        value.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        value.setThumbPath(cursor.getString(cursor.getColumnIndex(KEY_THUMB_PATH)));
        value.setDeviceId(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ID)));
        value.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
        value.setTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_TIMESTAMP)));
        value.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
        value.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
        value.setWidth(cursor.getInt(cursor.getColumnIndex(KEY_WIDTH)));
        value.setHeight(cursor.getInt(cursor.getColumnIndex(KEY_HEIGHT)));
        value.setSize(cursor.getInt(cursor.getColumnIndex(KEY_SIZE)));
        value.setDuration(cursor.getInt(cursor.getColumnIndex(KEY_DURATION)));
        return value;
    }

    /**
     * Leaves id out, so a new row's id comes from the table's INTEGER PRIMARY KEY rather than from
     * the bean.
     */
    private ContentValues toContentValues(P2PHistoryInfo value) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, value.getType());
        values.put(KEY_THUMB_PATH, value.getThumbPath());
        values.put(KEY_PATH, value.getPath());
        values.put(KEY_DEVICE_ID, value.getDeviceId());
        values.put(KEY_TIMESTAMP, value.getTimestamp());
        values.put(KEY_TITLE, value.getTitle());
        values.put(KEY_WIDTH, value.getWidth());
        values.put(KEY_HEIGHT, value.getHeight());
        values.put(KEY_DURATION, value.getDuration());
        values.put(KEY_SIZE, Long.valueOf(value.getSize()));
        return values;
    }

    /**
     * Returns what db.i returns for the table with null second and third arguments, or -1 if
     * getting the database or that call throws.
     */
    public synchronized long deleteAll() {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            return db.i(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * id must parse as a long: "42" becomes the single bound argument "42" for the id=? clause,
     * while "abc" throws NumberFormatException, which is caught and gives -1.
     */
    public synchronized int deleteById(String type, String id) {
        try {
            Long[] temp = new Long[1];
            temp[0] = Long.parseLong(id);
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            String[] args = new String[temp.length];
            for (int i = 0; i < temp.length; i++) {
                args[i] = temp[i].toString();
            }
            return db.i(TABLE_NAME, KEY_ID + "=?", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized ArrayList<P2PHistoryInfo> findAll() {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        try {
            // Walks every row of the cursor F returns and maps each one through toBean; an empty
            // cursor fails moveToFirst and leaves the list empty.
            Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase().F(TABLE_NAME, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized P2PHistoryInfo getUploadHistoryById(String type, String id) {
        P2PHistoryInfo data = null;
        try {
            // id is the primary key, so at most one row matches; no match or any exception returns
            // null.
            Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase().F(TABLE_NAME, KEY_ID + "=?", null, new String[]{id});
            if (cursor.moveToFirst()) {
                data = toBean(cursor);
                cursor.close();
                return data;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized P2PHistoryInfo getUploadHistoryByTime(String time) {
        try {
            // time is bound as text against the INTEGER timestamp column, and SQLite's column
            // affinity converts text such as "1234" to a number before comparing. Several rows may
            // share a timestamp, and only the first one the cursor yields is returned.
            Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase().F(TABLE_NAME, KEY_TIMESTAMP + "=?", null, new String[]{time});
            if (cursor.moveToFirst()) {
                P2PHistoryInfo data = toBean(cursor);
                cursor.close();
                return data;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized ArrayList<P2PHistoryInfo> getUploadHistoryListByDeviceId(String deviceId) {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        try {
            // Passes "timestamp desc" as F's third argument where the other lookups pass null;
            // rows are collected in the order the cursor yields them.
            Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase().F(TABLE_NAME,
                KEY_DEVICE_ID + "=?", KEY_TIMESTAMP + " desc", new String[]{deviceId});
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized ArrayList<P2PHistoryInfo> getUploadHistoryListByType(String type) {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        try {
            // Matches the type column exactly, for example against HistoryInfo.TYPE_IMAGE or
            // TYPE_VIDEO.
            Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase().F(TABLE_NAME, KEY_TYPE + "=?", null, new String[]{type});
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses two catch levels. An SQLException from db.B is logged through Logger.a and leaves rowId
     * at -1. Any other failure, such as a null param reaching toContentValues, is printed by the
     * outer catch. Either way -1 comes back; otherwise the caller gets db.B's return value.
     */
    public synchronized long insert(P2PHistoryInfo param) {
        try {
            long rowId = -1;
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            ContentValues values = toContentValues(param);
            try {
                rowId = db.B(TABLE_NAME, values);
            } catch (SQLException e) {
                Logger.a("SQLiteDatabase", "Error inserting", e);
            }
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
