/*
 * Writes and reads FamilySettingEntity rows in the familyFts table through a Room database handle
 * passed to the constructor. insert stores one entity with INSERT OR REPLACE inside its own
 * transaction and returns its row id. queryFamilySetting collects every row for a home id back
 * into entities. The insertion adapter built in the constructor holds both the SQL and the mapping
 * of the entity's three fields to its parameters.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FamilyFstDao_Impl implements FamilyFstDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FamilySettingEntity> __insertionAdapterOfFamilySettingEntity;

  public FamilyFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilySettingEntity = new EntityInsertionAdapter<FamilySettingEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a unique or primary key replace the old row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `familyFts` (`home_id`,`last_time`,`is_new_cycle`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilySettingEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getLastTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and turned back into a
        // boolean when read.
        final int _tmp = value.isNewCycle() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
  }

  /**
   * Empty because all three columns are plain numbers and no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final FamilySettingEntity familySettingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the written row, or -1 if SQLite reports the
      // insert as failed.
      final long _result = __insertionAdapterOfFamilySettingEntity.insertAndReturnId(familySettingEntity);
      // Reached only if the insert did not throw; otherwise endTransaction in finally rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FamilySettingEntity> queryFamilySetting(long homeId) {
    final String _sql = "SELECT * FROM familyFts WHERE home_id = ?";
    // Takes a pooled query object sized for one argument; release in finally hands it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfLasTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfNewCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_cycle");
      // With no matching home id the loop never runs and an empty list, not null, is returned.
      final List<FamilySettingEntity> _result = new ArrayList<FamilySettingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FamilySettingEntity _item;
        _item = new FamilySettingEntity();
        final long _tmpHomeId;
        _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
        _item.setHomeId(_tmpHomeId);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLasTime);
        _item.setLastTime(_tmpLastTime);
        final boolean _tmpIsNewCycle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewCycle);
        // Any nonzero stored value reads as true, so the 1 written by insert comes back as true
        // and 0 as false.
        _tmpIsNewCycle = _tmp != 0;
        _item.setNewCycle(_tmpIsNewCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
