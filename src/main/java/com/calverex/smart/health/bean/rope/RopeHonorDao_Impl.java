/*
 * Keeps the database it is given but runs no statements, matching the empty RopeHonorDao, and
 * reports no required type converters.
 */
package com.calverex.smart.health.bean.rope;

import androidx.room.RoomDatabase;

/**
 * Room-style DAO over the RopeHonorData table.
 */
public final class RopeHonorDao_Impl implements RopeHonorDao {
  private final RoomDatabase __db;

  public RopeHonorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static java.util.List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
