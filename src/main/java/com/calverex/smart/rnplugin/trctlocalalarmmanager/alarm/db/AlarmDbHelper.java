/*
 * Creates and opens the alarm database through one process-wide helper built from the SDK
 * application context. Callers pair openDatabase with closeDatabase. Opening reuses the cached
 * SQLiteDatabase and raises a reference count. Closing lowers the count and closes the database
 * only when the count reaches zero, so overlapping AlarmDao calls share one open connection.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.calverex.smart.sdk.ThingSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class AlarmDbHelper extends SQLiteOpenHelper {
    private static AlarmDbHelper dbHelper;
    private static SQLiteDatabase mDatabase;

    private static final String DATABASE_NAME = "thingsmart_alarm_panel";
    private static final int DATABASE_VERSION = 1;

    /**
     * Counts openDatabase calls that have not yet been matched by closeDatabase.
     */
    private volatile AtomicInteger mReference = new AtomicInteger(0);

    public AlarmDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lazy creation checked twice, with the class lock held for the second check, so concurrent
     * first calls build only one helper.
     */
    public static AlarmDbHelper getInstance() {
        if (dbHelper == null) {
            synchronized (AlarmDbHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new AlarmDbHelper(ThingSdk.getApplication());
                }
            }
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // identify as primary key is what lets AlarmDao's replace overwrite an alarm that has the
        // same identify.
        String createTabCusAlarm = "CREATE TABLE IF NOT EXISTS table_alarm (" +
                "identify text PRIMARY KEY," +
                "name text DEFAULT ''," +
                "notifyTime INTEGER  DEFAULT 0," +
                "countdown INTEGER  DEFAULT 0," +
                "bizId text DEFAULT ''," +
                "content text DEFAULT ''," +
                "isPause INTEGER DEFAULT 0," +
                "isPush INTEGER DEFAULT 1," +
                "type INTEGER DEFAULT 0," +
                "homeId INTEGER DEFAULT ''," +
                "id text DEFAULT ''," +
                "pauseTime INTEGER DEFAULT 0);";
        db.execSQL(createTabCusAlarm);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * 打开数据库，为防止上层重复关闭数据库，对打开和关闭做流程处理
     */
    synchronized public SQLiteDatabase openDatabase() {
        // Reopens when closeDatabase has closed the database and set it to null, or when it was
        // closed some other way.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        mReference.incrementAndGet();
        return mDatabase;
    }

    public void closeDatabase() {
        mReference.decrementAndGet();
        // Other callers still hold the database, so it stays open.
        if (mReference.get() != 0) {
            return;
        }
        if (mDatabase != null) {
            synchronized (AlarmDbHelper.class) {
                // The count is read again under the lock because another caller may have opened
                // the database since the first check.
                if (mReference.get() == 0 && mDatabase != null) {
                    mDatabase.close();
                    mDatabase = null;
                }
            }
        }
    }
}
