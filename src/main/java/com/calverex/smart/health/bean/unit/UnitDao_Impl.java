/*
 * Stores and reads UnitData rows through Room on a SQLite database. An insert adapter and an
 * update adapter write whole entities inside a transaction, and two queries read rows back by
 * devId and bindUser, one of them also by unitName. Each write method checks that no suspending
 * transaction is active, begins a transaction, runs the adapter and marks success before ending
 * it, so an exception skips the success mark and rolls the whole batch back. Each read acquires a
 * pooled RoomSQLiteQuery, binds its arguments, maps cursor columns by name onto a new UnitData,
 * then closes the cursor and releases the query. The three fields are set once in the constructor
 * and shared by every call.
 */
package com.calverex.smart.health.bean.unit;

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

public final class UnitDao_Impl implements UnitDao {
    /**
     * The database that runs every statement; both adapters below are built on this same instance.
     */
    private final RoomDatabase __db;
    /**
     * Writes rows with INSERT OR REPLACE, so an entity that conflicts with an existing row on a
     * unique constraint replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<UnitData> __insertionAdapterOfUnitData;
    /**
     * Updates rows matched by unitId; UPDATE OR ABORT makes a constraint violation throw, which
     * rolls back the enclosing transaction in updateUnit.
     */
    private final EntityDeletionOrUpdateAdapter<UnitData> __updateAdapterOfUnitData;

    public UnitDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUnitData = new EntityInsertionAdapter<UnitData>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitData` (`unitId`,`devId`,`bindUser`,`unitName`,`unitValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UnitData unitData) {
                if (unitData.unitId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, unitData.unitId);
                }
                if (unitData.devId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, unitData.devId);
                }
                if (unitData.bindUser == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, unitData.bindUser);
                }
                if (unitData.unitName == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, unitData.unitName);
                }
                if (unitData.unitValue == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, unitData.unitValue);
                }
            }
        };
        this.__updateAdapterOfUnitData = new EntityDeletionOrUpdateAdapter<UnitData>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `UnitData` SET `unitId` = ?,`devId` = ?,`bindUser` = ?,`unitName` = ?,`unitValue` = ? WHERE `unitId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UnitData unitData) {
                if (unitData.unitId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, unitData.unitId);
                }
                if (unitData.devId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, unitData.devId);
                }
                if (unitData.bindUser == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, unitData.bindUser);
                }
                if (unitData.unitName == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, unitData.unitName);
                }
                if (unitData.unitValue == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, unitData.unitValue);
                }
                // With a null unitId the WHERE clause becomes unitId = NULL, which matches
                // nothing, so that entity changes no row and raises no error.
                if (unitData.unitId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, unitData.unitId);
                }
            }
        };
    }

    /**
     * Returns an empty list; every column here is bound as a plain String, so no type converter
     * class is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All entities in the array are inserted in one transaction; if any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the ones already written.
     * An empty array commits an empty transaction.
     */
    @Override
    public void insertUnit(UnitData... units) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUnitData.insert(units);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertUnit: one failing entity rolls back the updates already
     * applied to the others in the array.
     */
    @Override
    public void updateUnit(UnitData... units) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per entity and returns the number of changed
            // rows, which this method discards, so a caller cannot tell whether an entity matched
            // any row.
            this.__updateAdapterOfUnitData.handleMultiple(units);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public UnitData getUnit(String devId, String bindUser, String unitName) {
        UnitData unitData;
        // The arguments are not bound in parameter order: unitName is bound before bindUser. A
        // null argument binds NULL, which matches no row, so the result is null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UnitData WHERE devId=? and unitName=? and bindUser=?", 3);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        if (unitName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, unitName);
        }
        if (bindUser == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, bindUser);
        }
        this.__db.assertNotSuspendingTransaction();
        // The second argument is a null cancellation signal, so this query cannot be cancelled
        // once started.
        Cursor query = this.__db.query(acquire, null);
        try {
            // Columns are looked up by name, so the table's column order does not matter; a
            // missing column throws IllegalArgumentException.
            int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(query, "unitId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(query, "bindUser");
            int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(query, "unitName");
            int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(query, "unitValue");
            // Only the first row is read. The query has no ORDER BY, so if several rows match,
            // which one is returned is not defined.
            if (query.moveToFirst()) {
                unitData = new UnitData();
                if (query.isNull(_cursorIndexOfUnitId)) {
                    unitData.unitId = null;
                } else {
                    unitData.unitId = query.getString(_cursorIndexOfUnitId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    unitData.devId = null;
                } else {
                    unitData.devId = query.getString(_cursorIndexOfDevId);
                }
                if (query.isNull(_cursorIndexOfBindUser)) {
                    unitData.bindUser = null;
                } else {
                    unitData.bindUser = query.getString(_cursorIndexOfBindUser);
                }
                if (query.isNull(_cursorIndexOfUnitName)) {
                    unitData.unitName = null;
                } else {
                    unitData.unitName = query.getString(_cursorIndexOfUnitName);
                }
                if (query.isNull(_cursorIndexOfUnitValue)) {
                    unitData.unitValue = null;
                } else {
                    unitData.unitValue = query.getString(_cursorIndexOfUnitValue);
                }
            } else {
                unitData = null;
            }
            return unitData;
        } finally {
            // The cursor is closed before the query goes back to Room's pool; after release the
            // query object may be handed to another caller and must not be touched.
            query.close();
            acquire.release();
        }
    }

    /**
     * Never returns null: no matching row yields an empty list. A null devId or bindUser binds
     * NULL, and column = NULL is never true, so that case is empty as well.
     */
    @Override
    public List<UnitData> getUnitList(String devId, String bindUser) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UnitData WHERE devId=? and bindUser=?", 2);
        if (devId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, devId);
        }
        if (bindUser == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, bindUser);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire, null);
        try {
            int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(query, "unitId");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(query, "devId");
            int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(query, "bindUser");
            int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(query, "unitName");
            int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(query, "unitValue");
            // getCount sizes the list to the row count up front, so adding the rows never regrows
            // it.
            ArrayList<UnitData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UnitData unitData = new UnitData();
                if (query.isNull(_cursorIndexOfUnitId)) {
                    unitData.unitId = null;
                } else {
                    unitData.unitId = query.getString(_cursorIndexOfUnitId);
                }
                if (query.isNull(_cursorIndexOfDevId)) {
                    unitData.devId = null;
                } else {
                    unitData.devId = query.getString(_cursorIndexOfDevId);
                }
                if (query.isNull(_cursorIndexOfBindUser)) {
                    unitData.bindUser = null;
                } else {
                    unitData.bindUser = query.getString(_cursorIndexOfBindUser);
                }
                if (query.isNull(_cursorIndexOfUnitName)) {
                    unitData.unitName = null;
                } else {
                    unitData.unitName = query.getString(_cursorIndexOfUnitName);
                }
                if (query.isNull(_cursorIndexOfUnitValue)) {
                    unitData.unitValue = null;
                } else {
                    unitData.unitValue = query.getString(_cursorIndexOfUnitValue);
                }
                arrayList.add(unitData);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
