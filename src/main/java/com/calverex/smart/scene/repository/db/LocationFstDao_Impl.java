/*
 * Stores LocationEntity rows in the locationFts table and searches them with SQLite full-text
 * MATCH. insertAll writes a whole list with INSERT OR REPLACE inside one transaction.
 * searchAllLocation binds a search key, reads every matching row and rebuilds each entity from its
 * six text columns. Any of those columns may be NULL and maps to a null field. The column order
 * used by the adapter's bind and by the search loop must stay matched to the INSERT column list,
 * so a column added on one side must be added on the others.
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

public final class LocationFstDao_Impl implements LocationFstDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

  public LocationFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 follow this column order; the entity's city value goes into the
        // city_name column.
        return "INSERT OR REPLACE INTO `locationFts` (`area`,`province`,`city_name`,`city_id`,`pinyin`,`country_code`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        // Every field is checked for null and bound as SQL NULL instead, because bindString
        // rejects a null value.
        if (value.getArea() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArea());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityId());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPinyin());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountryCode());
        }
      }
    };
  }

  /**
   * Empty because all six columns are plain strings and no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<LocationEntity> locationList) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row's insert throws, none of the rows are
    // committed, and an empty list commits nothing.
    __db.beginTransaction();
    try {
      // The adapter runs its INSERT OR REPLACE once for each entity in the list, in list order.
      __insertionAdapterOfLocationEntity.insert(locationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEntity> searchAllLocation(String key) {
    // Matching against the table name searches all of the table's text columns at once, so a key
    // can hit an area, province, city, city id, pinyin or country code. The key is read as
    // full-text query syntax, so a trailing * makes it a prefix search.
    final String _sql = "SELECT * FROM locationFts WHERE locationFts MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL rather than passed to bindString.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Positions are resolved by column name once per search; if a column is renamed without
      // updating these names, the call throws IllegalArgumentException.
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      // No match leaves the loop unrun and returns an empty list, never null.
      final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationEntity _item;
        final String _tmpArea;
        // isNull is checked before getString, so a NULL column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmpArea = null;
        } else {
          _tmpArea = _cursor.getString(_cursorIndexOfArea);
        }
        final String _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpCityId;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCityId = null;
        } else {
          _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        // Arguments go to the constructor in the order area, province, city, city id, pinyin,
        // country code, which must match that constructor's parameter order.
        _item = new LocationEntity(_tmpArea,_tmpProvince,_tmpCity,_tmpCityId,_tmpPinyin,_tmpCountryCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
