/*
 * Stores alarms in the single SQLite table table_alarm through static synchronized methods that
 * write, delete and read rows. Each method opens the database through the shared helper, does its
 * work and calls closeDatabase in a finally block, so the helper's open count drops back once the
 * work is done. Two private mappers convert between AlarmBean and a table row. Exceptions are
 * caught and printed. Callers then get DATABASE_ERROR (-1), an empty or partial list, or null
 * instead of an exception.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao {
    /**
     * Returned for empty input or a failed database call; it differs from 0, which a delete
     * returns when no row matched.
     */
    public static final int DATABASE_ERROR = -1;
    public static final int DEFAULT_RESULT = 0;

    /**
     * 添加闹钟
     */
    public synchronized static long insertAlarm(AlarmBean alarmBean) {
        ContentValues values = toContentValues(alarmBean);
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        try {
            // replace acts as insert-or-replace: identify is the table's primary key, so a bean
            // with an existing identify overwrites that row. The call yields the new row id, or -1
            // if SQLite rejects the row.
            return db.replace("table_alarm", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return DATABASE_ERROR;
    }

    /**
     * Writes all beans in one transaction, so if any replace throws, none of the rows are kept.
     * The result adds up the row ids rather than counting rows: row ids 3 and 4 give 7, and an
     * empty list gives 0.
     */
    public synchronized static long insertAlarm(List<AlarmBean> alarmBeanList) {
        long result = DEFAULT_RESULT;
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (AlarmBean alarmBean : alarmBeanList) {
                result = result + db.replace("table_alarm", null, toContentValues(alarmBean));
            }
            // Without this mark, endTransaction rolls back every row written in the loop.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return and ends the transaction unmarked, so
            // the rows written so far are rolled back.
            return DATABASE_ERROR;
        } finally {
            db.endTransaction();
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * 删除闹钟
     */
    public static synchronized long deleteAlarm(String identify) {
        // A null or empty identify is rejected before the database is opened, so no open or close
        // takes place.
        if (TextUtils.isEmpty(identify)) {
            return DATABASE_ERROR;
        }
        long result = DATABASE_ERROR;
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        try {
            // delete returns the number of rows removed; because identify is the primary key, this
            // is 0 or 1.
            result = db.delete("table_alarm", "identify = ?", new String[]{identify});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * 删除全部闹钟
     */
    public static synchronized void deleteAllAlarm() {
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        try {
            // Removes every row but keeps the table; LocalAlarmReceiver calls this when no user is
            // logged in.
            db.execSQL("delete from table_alarm");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
    }

    /**
     * 删除设备闹钟
     */
    public static synchronized long deleteAlarms(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return DATABASE_ERROR;
        }
        long result = DATABASE_ERROR;
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        try {
            // Many alarms can share one bizId, so this can remove several rows; the result is how
            // many were removed.
            result = db.delete("table_alarm", "bizId = ?", new String[]{bizId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * 查询设备闹钟
     */
    public static synchronized List<AlarmBean> queryAlarmOfDevice(String bizId) {
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        List<AlarmBean> list = new ArrayList<>();
        Cursor cr = null;
        try {
            // Rows come with the latest notifyTime first; if reading fails partway, the rows
            // already read are still returned.
            cr = db.query("table_alarm", null, "bizId=?", new String[]{bizId}, null, null, "notifyTime desc");
            while (cr.moveToNext()) {
                AlarmBean alarmBean = toAlarm(cr);
                list.add(alarmBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is released here because an exception can end the loop early.
            if (cr != null) cr.close();
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据标识查询闹钟
     */
    public static synchronized AlarmBean queryAlarmByIdentify(String identify) {
        AlarmBean bean = null;
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        Cursor cr = null;
        try {
            cr = db.query("table_alarm", null, "identify=?", new String[]{identify}, null, null, null);
            // identify is the primary key, so at most one row matches; bean stays null when none
            // does.
            while (cr.moveToNext()) {
                bean = toAlarm(cr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) cr.close();
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return bean;
    }

    /**
     * Reads the cursor's current row by column name, so the column order in the schema does not
     * matter. Time, countdown and homeId values come back as doubles, though their columns are
     * declared INTEGER.
     */
    private static AlarmBean toAlarm(Cursor cr) {
        if (cr == null) return null;

        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setIsPush(cr.getInt(cr.getColumnIndex("isPush")));
        alarmBean.setIsPause(cr.getInt(cr.getColumnIndex("isPause")));
        alarmBean.setName(cr.getString(cr.getColumnIndex("name")));
        alarmBean.setIdentify(cr.getString(cr.getColumnIndex("identify")));
        alarmBean.setId(cr.getString(cr.getColumnIndex("id")));
        alarmBean.setHomeId(cr.getDouble(cr.getColumnIndex("homeId")));
        alarmBean.setBizId(cr.getString(cr.getColumnIndex("bizId")));
        alarmBean.setCountdown(cr.getDouble(cr.getColumnIndex("countdown")));
        alarmBean.setNotifyTime(cr.getDouble(cr.getColumnIndex("notifyTime")));
        alarmBean.setPauseTime(cr.getDouble(cr.getColumnIndex("pauseTime")));
        alarmBean.setContent(cr.getString(cr.getColumnIndex("content")));
        alarmBean.setType(cr.getInt(cr.getColumnIndex("type")));
        return alarmBean;
    }

    /**
     * Null string fields are left out instead of being written as NULL. On replace, the new row
     * then takes the schema default for them, such as '' for name. The numeric fields are always
     * written.
     */
    private static ContentValues toContentValues(AlarmBean alarmBean) {
        ContentValues cv = new ContentValues();
        cv.put("countdown", alarmBean.getCountdown());
        cv.put("notifyTime", alarmBean.getNotifyTime());
        if (alarmBean.getName() != null)
            cv.put("name", alarmBean.getName());
        if (alarmBean.getBizId() != null)
            cv.put("bizId", alarmBean.getBizId());
        cv.put("homeId", alarmBean.getHomeId());
        if (alarmBean.getId() != null)
            cv.put("id", alarmBean.getId());
        if (alarmBean.getIdentify() != null)
            cv.put("identify", alarmBean.getIdentify());
        if (alarmBean.getContent() != null)
            cv.put("content", alarmBean.getContent());

        cv.put("pauseTime", alarmBean.getPauseTime());
        cv.put("isPause", alarmBean.getIsPause());
        cv.put("isPush", alarmBean.getIsPush());
        cv.put("type", alarmBean.getType());
        return cv;
    }
}
