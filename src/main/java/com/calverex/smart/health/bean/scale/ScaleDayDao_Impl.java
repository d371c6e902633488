/*
 * Deletes all ScaleDayData rows with a given userId. It reuses one compiled DELETE statement,
 * acquired on each call and released after the transaction closes.
 */
package com.calverex.smart.health.bean.scale;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style DAO over the ScaleDayData table. The delete runs in its own transaction.
 */
public final class ScaleDayDao_Impl implements ScaleDayDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public ScaleDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ScaleDayData where userId=?";
      }
    };
  }

  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    // A null userId binds SQL NULL, and userId = NULL is never true, so nothing is deleted,
    // including rows whose userId is null.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so a throwing delete still returns the shared
      // statement for the next call.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
