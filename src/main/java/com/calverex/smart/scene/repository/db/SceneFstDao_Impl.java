/*
 * Persists SceneEntity objects in the SQLite table scenesFts through Room and reads them back,
 * mapping every entity field to one of 32 columns. Writes use an insert-or-replace adapter, an
 * update adapter keyed by rowid, three reusable delete statements and one delete built per call,
 * and each write runs in its own transaction. Reads bind owner, rule genre or scene ids into a
 * RoomSQLiteQuery, walk the cursor and rebuild entities, passing list and set columns through one
 * shared Converters instance. Two reads return a Flow that re-queries when scenesFts changes; the
 * other five block the calling thread.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one RoomDatabase and the statement objects built on it. The write methods reuse those
 * objects, while each read method builds its own query and maps cursor columns by name onto
 * SceneEntity setters, so a column renamed in the SQL must also be renamed in every read mapping.
 */
public final class SceneFstDao_Impl implements SceneFstDao {
  /**
   * One converter instance serves both directions. The bind methods use its from... methods to
   * turn lists into a single text column value, and every read path uses the matching to...
   * methods on the raw column text. When a from... method returns null, the bind stores SQL NULL
   * instead of a string.
   */
  private final Converters __converters = new Converters();

  /**
   * Database that owns every statement here; it supplies the transactions, the compiled statements
   * and the invalidation tracking that the Flow reads depend on.
   */
  private final RoomDatabase __db;
  /**
   * Turns a SceneEntity into one execution of the INSERT OR REPLACE statement. The adapter
   * compiles that statement once and rebinds it for each entity, which is why insertAll can push a
   * whole list through it inside one transaction.
   */
  private final EntityInsertionAdapter<SceneEntity> __insertionAdapterOfSceneEntity;
  /**
   * Runs the UPDATE statement keyed by rowid. The entity's rowid decides which row changes, so an
   * entity whose rowid matches no stored row updates nothing and counts zero.
   */
  private final EntityDeletionOrUpdateAdapter<SceneEntity> __updateAdapterOfSceneEntity;
  /**
   * A SharedSQLiteStatement keeps one compiled copy and hands it out through acquire. If that copy
   * is already in use, acquire compiles a fresh one, so each caller must release exactly what it
   * acquired. This one filters on owner_id alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that removes rows matching both an owner and a rule genre. Both placeholders
   * are rebound on every call, so values from a previous call never carry over into the next one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScenesByType;

  /**
   * Shared statement that deletes by scene_id alone without looking at owner_id, so every row
   * carrying that scene id goes, whichever owner it belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScene;

  /**
   * Builds all adapters and shared statements up front. None of them touches the database yet,
   * because each compiles its SQL only when it is first acquired.
   */
  public SceneFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter calls createQuery to compile and then bind for each entity. The SQL column list
    // and the bind indices below must describe the same 32 columns in the same order, or values
    // land in the wrong columns.
    this.__insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL, so SQLite picks a fresh rowid for an entity
        // that has never been stored, while a nonzero rowid is kept as given. Example: rowid 0
        // inserts a new row under a rowid SQLite chooses; rowid 7 collides with the existing row
        // 7, and OR REPLACE deletes that row and writes the new values in its place.
        return "INSERT OR REPLACE INTO `scenesFts` (`rowid`,`match_type`,`sub_match_type`,`owner_id`,`scene_id`,`cover_icon`,`name`,`conditions`,`status_conditions`,`display_color`,`actions`,`enabled`,`bound_for_panel`,`stick_on_top`,`bound_for_wifi_panel`,`new_local_scene`,`local_linkage`,`linkage_type`,`arrow_icon_url`,`preconditions`,`panel_type`,`disable_time`,`full_data`,`roomids`,`position`,`outOfWork`,`rule_genre`,`categorys`,`gw_id`,`deviceids`,`has_timer`,`rule_source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneEntity value) {
        // Index 1 is the value fed into nullif above, so an entity meant to become a new row
        // should carry 0 here; any other value targets that exact rowid.
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getMatchType());
        stmt.bindLong(3, value.getSubMatchType());
        // Nullable text fields all follow this pattern. A null getter value is bound as SQL NULL
        // explicitly, since bindString does not accept null, and the read paths turn NULL back
        // into null with an isNull check.
        if (value.getOwnerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerId());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSceneId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        // Conditions and status conditions both go through fromConditionList, so the two columns
        // hold text in the same encoding. The null check applies to the converted string rather
        // than the list, so whether an empty or null list ends up as NULL or as text is decided
        // inside Converters.
        final String _tmp = __converters.fromConditionList(value.getConditions());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.fromConditionList(value.getStatusConditions());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getDisplayColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplayColor());
        }
        final String _tmp_2 = __converters.fromActionList(value.getActions());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // Booleans are stored as 1 or 0 in integer columns. The reads treat any nonzero value as
        // true, so a stored 2 would also come back as true.
        final int _tmp_3 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getBoundForPanel() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getStickyOnTop() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.getBoundForWiFiPanel() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.getNewLocalScene() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.getLocalLinkage() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        // linkage_type is an Integer that may be null, so it gets the same null check as the
        // strings; bindLong then takes the unboxed value.
        if (value.getLinkageType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLinkageType());
        }
        if (value.getArrowIconUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getArrowIconUrl());
        }
        // Preconditions have their own converter pair, so this column is encoded by a different
        // method than the conditions at index 8, and the two must not be mixed up when columns are
        // added.
        final String _tmp_9 = __converters.fromPreConditionList(value.getPreConditions());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        // Panel type, disable time, position, out-of-work and rule genre are bound without a null
        // branch. disable_time is written with bindLong and read back with getLong, which keeps
        // its full 64-bit range.
        stmt.bindLong(21, value.getPanelType());
        stmt.bindLong(22, value.getDisableTime());
        final int _tmp_10 = value.getFullData() ? 1 : 0;
        stmt.bindLong(23, _tmp_10);
        // Room ids become text through fromRoomIdsList. categorys at index 28 reuses the very same
        // converter, so both columns share one encoding and both read back through toRoomIdsList.
        final String _tmp_11 = __converters.fromRoomIdsList(value.getRoomIds());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        stmt.bindLong(25, value.getIndex());
        stmt.bindLong(26, value.getOutOfWork());
        stmt.bindLong(27, value.getRuleGenre());
        final String _tmp_12 = __converters.fromRoomIdsList(value.getCategorys());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        if (value.getGwId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGwId());
        }
        // Device ids have their own converter pair, fromSet here and toSet on read, separate from
        // the list converters used for the other collection columns.
        final String _tmp_13 = __converters.fromSet(value.getDeviceIds());
        if (_tmp_13 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_13);
        }
        // has_timer is written as 1 or 0 like the other flags, so rows written here never hold
        // NULL in it.
        final int _tmp_14 = value.getHasTimer() ? 1 : 0;
        stmt.bindLong(31, _tmp_14);
        // rule_source is the second nullable Integer. It closes the bind list at index 32,
        // matching the last column named in the INSERT.
        if (value.getRuleSource() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getRuleSource());
        }
      }
    };
    // Unlike the insert adapter, this one never creates rows; it only rewrites a row that already
    // carries the entity's rowid.
    this.__updateAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, rowid included, is set from the entity, and the WHERE clause picks the row
        // by the same rowid, so the rowid of the row stays the same. OR REPLACE means that a
        // change clashing with a uniqueness constraint deletes the conflicting row instead of
        // failing the update.
        return "UPDATE OR REPLACE `scenesFts` SET `rowid` = ?,`match_type` = ?,`sub_match_type` = ?,`owner_id` = ?,`scene_id` = ?,`cover_icon` = ?,`name` = ?,`conditions` = ?,`status_conditions` = ?,`display_color` = ?,`actions` = ?,`enabled` = ?,`bound_for_panel` = ?,`stick_on_top` = ?,`bound_for_wifi_panel` = ?,`new_local_scene` = ?,`local_linkage` = ?,`linkage_type` = ?,`arrow_icon_url` = ?,`preconditions` = ?,`panel_type` = ?,`disable_time` = ?,`full_data` = ?,`roomids` = ?,`position` = ?,`outOfWork` = ?,`rule_genre` = ?,`categorys` = ?,`gw_id` = ?,`deviceids` = ?,`has_timer` = ?,`rule_source` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneEntity value) {
        // Indices 1 to 32 repeat the insert binding exactly; only index 33, the WHERE rowid, is
        // extra. Editing one bind method without the other would make the insert and the update
        // disagree on column order.
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getMatchType());
        stmt.bindLong(3, value.getSubMatchType());
        if (value.getOwnerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerId());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSceneId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        final String _tmp = __converters.fromConditionList(value.getConditions());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.fromConditionList(value.getStatusConditions());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getDisplayColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplayColor());
        }
        final String _tmp_2 = __converters.fromActionList(value.getActions());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final int _tmp_3 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.getBoundForPanel() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getStickyOnTop() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.getBoundForWiFiPanel() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.getNewLocalScene() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.getLocalLinkage() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        if (value.getLinkageType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLinkageType());
        }
        if (value.getArrowIconUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getArrowIconUrl());
        }
        final String _tmp_9 = __converters.fromPreConditionList(value.getPreConditions());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        stmt.bindLong(21, value.getPanelType());
        stmt.bindLong(22, value.getDisableTime());
        final int _tmp_10 = value.getFullData() ? 1 : 0;
        stmt.bindLong(23, _tmp_10);
        final String _tmp_11 = __converters.fromRoomIdsList(value.getRoomIds());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        stmt.bindLong(25, value.getIndex());
        stmt.bindLong(26, value.getOutOfWork());
        stmt.bindLong(27, value.getRuleGenre());
        final String _tmp_12 = __converters.fromRoomIdsList(value.getCategorys());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        if (value.getGwId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGwId());
        }
        final String _tmp_13 = __converters.fromSet(value.getDeviceIds());
        if (_tmp_13 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_13);
        }
        final int _tmp_14 = value.getHasTimer() ? 1 : 0;
        stmt.bindLong(31, _tmp_14);
        if (value.getRuleSource() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getRuleSource());
        }
        // The 33rd placeholder selects the row to change. Example: an entity with rowid 12 binds
        // 12 at index 1 and again here, so row 12 is overwritten with the entity's values and
        // keeps rowid 12.
        stmt.bindLong(33, value.getRowid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one owner; rows belonging to other owners remain.
        final String _query = "DELETE FROM scenesFts WHERE owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScenesByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrows the owner delete to a single rule_genre value, leaving the owner's scenes of
        // other genres in place.
        final String _query = "DELETE FROM scenesFts WHERE owner_id = ? AND rule_genre = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by scene id across all owners; if several rows share the id, all of them go and
        // the returned count includes each one.
        final String _query = "DELETE FROM scenesFts WHERE scene_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SceneEntity scene) {
    // Throws IllegalStateException when the calling context carries a suspending Room transaction
    // that this thread is not actually inside, instead of letting this blocking write run outside
    // that transaction.
    __db.assertNotSuspendingTransaction();
    // Each write opens its own transaction, so a single call is atomic. Several calls that must
    // succeed or fail together need an outer transaction around them.
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for a fresh insert is the one SQLite chose.
      // This method does not write it back onto the entity, so a caller that wants to update the
      // entity later must copy it over.
      final long _result = __insertionAdapterOfSceneEntity.insertAndReturnId(scene);
      // Marking success before endTransaction is what makes the insert persist; if
      // insertAndReturnId throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs in finally, so the transaction is always closed, and it commits only
      // when success was marked. Inside a caller's outer transaction, an inner one that ends
      // without success makes the whole outer transaction roll back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<SceneEntity> scenes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in through one transaction and one compiled statement, so the list is
      // all-or-nothing. If the third of five entities fails, none of the five remain. The returned
      // ids follow the input order, one per entity.
      final List<Long> _result = __insertionAdapterOfSceneEntity.insertAndReturnIdsList(scenes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SceneEntity scene) {
    // Starts at zero and adds the number of rows the update touched. A rowid with no stored row
    // leaves it at 0, which is how a caller can tell that nothing was updated.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs executeUpdateDelete and returns the affected row count for
      // this one entity.
      _total +=__updateAdapterOfSceneEntity.handle(scene);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // The count is returned from inside try, but finally still runs first, so the transaction is
      // closed before the caller sees the number.
      __db.endTransaction();
    }
  }

  @Override
  public int batchUpdate(final List<SceneEntity> sceneList) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per list element and sums the counts. Example: three
      // entities, two of whose rowids exist, return 2; an empty list returns 0 and changes
      // nothing.
      _total +=__updateAdapterOfSceneEntity.handleMultiple(sceneList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final String ownerId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. Binding only fills
    // placeholders, so nothing reaches the database until executeUpdateDelete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // A null owner is bound as NULL, and owner_id = NULL is never true in SQL, so such a call
    // deletes nothing and returns 0.
    if (ownerId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ownerId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows the DELETE removed, which is 0 when the owner had none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement is handed back even
      // when the delete throws. Without it the shared copy would stay marked busy, and every later
      // call would compile a new copy instead of reusing it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteScenesByType(final String ownerId, final int ruleGenre) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenesByType.acquire();
    if (ownerId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ownerId);
    }
    // The genre is bound as a long. Because ruleGenre is a primitive int, this slot can never be
    // NULL, unlike the owner slot.
    _stmt.bindLong(2, ruleGenre);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScenesByType.release(_stmt);
    }
  }

  @Override
  public int deleteScene(final String sceneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScene.acquire();
    // A null scene id binds NULL and matches no row, so the call returns 0 without an error.
    if (sceneId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sceneId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScene.release(_stmt);
    }
  }

  @Override
  public int deleteBatchScene(final List<String> sceneIds) {
    __db.assertNotSuspendingTransaction();
    // Unlike the other deletes, this SQL depends on the list length, so it cannot use a shared
    // statement and is compiled fresh on every call.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM scenesFts WHERE scene_id IN (");
    // A null list fails here with NullPointerException before any SQL is built.
    final int _inputSize = sceneIds.size();
    // appendPlaceholders writes one ? per id, separated by commas. Example: three ids build DELETE
    // FROM scenesFts WHERE scene_id IN (?,?,?). SQLite caps how many placeholders one statement
    // may hold, so a very long list can make compileStatement throw.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element binds NULL, which no scene_id
    // equals, and a duplicate id just binds the same value twice and still removes its rows only
    // once.
    for (String _item : sceneIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The count covers every row the IN list removed. It can exceed the list size when one id is
      // stored under several owners, or fall short when some ids are not stored.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // No release step follows, because this statement was compiled for this call alone and was
      // not taken from a shared statement.
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<SceneEntity>> searchAllScenes(final String ownerId) {
    // Rows come back sorted by position, ascending. rowid is named explicitly so that the result
    // surely has a column by that name for the lookup below.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER  BY position";
    // Takes a pooled query sized for one argument. Pooled queries are reused, so this one must be
    // released once it is no longer needed, which for a Flow happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens once, when the Flow is created, so every later emission queries the same
    // owner. A null owner yields a Flow of empty lists.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // createFlow returns a cold Flow: nothing runs until it is collected. It then runs the
    // Callable, emits its list and runs it again whenever Room's invalidation tracker reports a
    // change to scenesFts. The false argument means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"scenesFts"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() throws Exception {
        // No CancellationSignal is passed, so a running query cannot be stopped midway. The cursor
        // is closed in finally whether the mapping succeeds or throws.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column positions are resolved once per run rather than once per row.
          // getColumnIndexOrThrow throws if a column is missing, so a table schema that drifts
          // away from this mapping fails here before any entity is built.
          final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
          final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
          final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
          final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
          final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
          final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
          final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
          final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
          final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
          final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
          final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
          final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
          final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
          final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
          final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
          final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
          final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
          final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
          final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
          final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
          final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
          final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          // The list is sized to the row count up front, so filling it never grows the backing
          // array. An owner with no scenes yields an empty list, never null.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          // Each row builds a new SceneEntity and fills it through setters, so the entity needs a
          // no-argument constructor and a setter for every mapped column.
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            _item = new SceneEntity();
            final int _tmpMatchType;
            // Integer columns that feed int setters are read directly with getInt, without an
            // isNull check, because those setters have no way to take null.
            _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
            _item.setMatchType(_tmpMatchType);
            final int _tmpSubMatchType;
            _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
            _item.setSubMatchType(_tmpSubMatchType);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            _item.setSceneId(_tmpSceneId);
            final String _tmpCoverIcon;
            if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
              _tmpCoverIcon = null;
            } else {
              _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
            }
            _item.setCoverIcon(_tmpCoverIcon);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConditions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConditions);
            }
            // toConditionList receives the raw column text, or null when the column is NULL, so
            // Converters decides what a NULL conditions column turns into.
            _item.setConditions(__converters.toConditionList(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
            }
            _item.setStatusConditions(__converters.toConditionList(_tmp_1));
            final String _tmpDisplayColor;
            if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
              _tmpDisplayColor = null;
            } else {
              _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
            }
            _item.setDisplayColor(_tmpDisplayColor);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfActions);
            }
            _item.setActions(__converters.toActionList(_tmp_2));
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_3 != 0;
            _item.setEnabled(_tmpEnabled);
            final boolean _tmpBoundForPanel;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
            _tmpBoundForPanel = _tmp_4 != 0;
            _item.setBoundForPanel(_tmpBoundForPanel);
            final boolean _tmpStickyOnTop;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
            _tmpStickyOnTop = _tmp_5 != 0;
            _item.setStickyOnTop(_tmpStickyOnTop);
            final boolean _tmpBoundForWiFiPanel;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
            _tmpBoundForWiFiPanel = _tmp_6 != 0;
            _item.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
            final boolean _tmpNewLocalScene;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
            _tmpNewLocalScene = _tmp_7 != 0;
            _item.setNewLocalScene(_tmpNewLocalScene);
            final boolean _tmpLocalLinkage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
            _tmpLocalLinkage = _tmp_8 != 0;
            _item.setLocalLinkage(_tmpLocalLinkage);
            final Integer _tmpLinkageType;
            // linkage_type keeps NULL apart from 0: isNull is checked first, and only a non-NULL
            // value is read through getInt and boxed into the Integer.
            if (_cursor.isNull(_cursorIndexOfLinkageType)) {
              _tmpLinkageType = null;
            } else {
              _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
            }
            _item.setLinkageType(_tmpLinkageType);
            final String _tmpArrowIconUrl;
            if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
              _tmpArrowIconUrl = null;
            } else {
              _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
            }
            _item.setArrowIconUrl(_tmpArrowIconUrl);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPreConditions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
            }
            _item.setPreConditions(__converters.toPreConditionList(_tmp_9));
            final int _tmpPanelType;
            _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
            _item.setPanelType(_tmpPanelType);
            final long _tmpDisableTime;
            _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
            _item.setDisableTime(_tmpDisableTime);
            final boolean _tmpFullData;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
            _tmpFullData = _tmp_10 != 0;
            _item.setFullData(_tmpFullData);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRoomIds)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
            }
            _item.setRoomIds(__converters.toRoomIdsList(_tmp_11));
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpOutOfWork;
            _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
            _item.setOutOfWork(_tmpOutOfWork);
            final int _tmpRuleGenre;
            _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
            _item.setRuleGenre(_tmpRuleGenre);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCategorys)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
            }
            _item.setCategorys(__converters.toRoomIdsList(_tmp_12));
            final String _tmpGwId;
            if (_cursor.isNull(_cursorIndexOfGwId)) {
              _tmpGwId = null;
            } else {
              _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
            }
            _item.setGwId(_tmpGwId);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
            }
            _item.setDeviceIds(__converters.toSet(_tmp_13));
            final boolean _tmpHasTimer;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
            _tmpHasTimer = _tmp_14 != 0;
            _item.setHasTimer(_tmpHasTimer);
            final Integer _tmpRuleSource;
            if (_cursor.isNull(_cursorIndexOfRuleSource)) {
              _tmpRuleSource = null;
            } else {
              _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
            }
            _item.setRuleSource(_tmpRuleSource);
            final int _tmpRowid;
            // The rowid is copied onto the entity so that a later update, whose WHERE clause uses
            // it, targets this exact row. Without it, the entity would keep whatever rowid
            // SceneEntity starts with.
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            _item.setRowid(_tmpRowid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // finalize hands the pooled query back when the Callable is garbage collected, which
        // happens only after the Flow is no longer referenced. The query has to outlive a single
        // run because every re-emission reuses its bindings.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SceneEntity>> searchScenesByType(final String ownerId, final int ruleGenre) {
    // Same shape as the owner query, with rule_genre added as a second filter; results are still
    // ordered by position within that owner and genre.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Argument indices follow the placeholder order in the SQL: 1 is owner_id and 2 is rule_genre.
    // acquire was given 2, so both slots exist.
    _argIndex = 2;
    _statement.bindLong(_argIndex, ruleGenre);
    // This Flow also runs again on any change to scenesFts, including changes to rows of other
    // owners or genres, and each run emits a fresh list, so collectors can receive equal lists in
    // a row.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"scenesFts"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() throws Exception {
        // Each run executes in the coroutine context chosen by createFlow, not on the collector's
        // own thread, so this blocking cursor work does not hold up the collector.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
          final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
          final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
          final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
          final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
          final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
          final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
          final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
          final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
          final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
          final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
          final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
          final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
          final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
          final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
          final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
          final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
          final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
          final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
          final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
          final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
          final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            _item = new SceneEntity();
            final int _tmpMatchType;
            _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
            _item.setMatchType(_tmpMatchType);
            final int _tmpSubMatchType;
            _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
            _item.setSubMatchType(_tmpSubMatchType);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            _item.setSceneId(_tmpSceneId);
            final String _tmpCoverIcon;
            if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
              _tmpCoverIcon = null;
            } else {
              _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
            }
            _item.setCoverIcon(_tmpCoverIcon);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConditions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConditions);
            }
            _item.setConditions(__converters.toConditionList(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
            }
            _item.setStatusConditions(__converters.toConditionList(_tmp_1));
            final String _tmpDisplayColor;
            if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
              _tmpDisplayColor = null;
            } else {
              _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
            }
            _item.setDisplayColor(_tmpDisplayColor);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfActions);
            }
            // Actions come back through toActionList, the reverse of fromActionList used on write;
            // both must agree on the text format for stored rows to read back.
            _item.setActions(__converters.toActionList(_tmp_2));
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_3 != 0;
            _item.setEnabled(_tmpEnabled);
            final boolean _tmpBoundForPanel;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
            _tmpBoundForPanel = _tmp_4 != 0;
            _item.setBoundForPanel(_tmpBoundForPanel);
            final boolean _tmpStickyOnTop;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
            _tmpStickyOnTop = _tmp_5 != 0;
            _item.setStickyOnTop(_tmpStickyOnTop);
            final boolean _tmpBoundForWiFiPanel;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
            _tmpBoundForWiFiPanel = _tmp_6 != 0;
            _item.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
            final boolean _tmpNewLocalScene;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
            _tmpNewLocalScene = _tmp_7 != 0;
            _item.setNewLocalScene(_tmpNewLocalScene);
            final boolean _tmpLocalLinkage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
            _tmpLocalLinkage = _tmp_8 != 0;
            _item.setLocalLinkage(_tmpLocalLinkage);
            final Integer _tmpLinkageType;
            if (_cursor.isNull(_cursorIndexOfLinkageType)) {
              _tmpLinkageType = null;
            } else {
              _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
            }
            _item.setLinkageType(_tmpLinkageType);
            final String _tmpArrowIconUrl;
            if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
              _tmpArrowIconUrl = null;
            } else {
              _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
            }
            _item.setArrowIconUrl(_tmpArrowIconUrl);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPreConditions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
            }
            _item.setPreConditions(__converters.toPreConditionList(_tmp_9));
            final int _tmpPanelType;
            _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
            _item.setPanelType(_tmpPanelType);
            final long _tmpDisableTime;
            // disable_time is read with getLong to match the bindLong on write; getInt would cut
            // off values beyond the 32-bit range.
            _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
            _item.setDisableTime(_tmpDisableTime);
            final boolean _tmpFullData;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
            _tmpFullData = _tmp_10 != 0;
            _item.setFullData(_tmpFullData);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRoomIds)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
            }
            _item.setRoomIds(__converters.toRoomIdsList(_tmp_11));
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpOutOfWork;
            _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
            _item.setOutOfWork(_tmpOutOfWork);
            final int _tmpRuleGenre;
            _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
            _item.setRuleGenre(_tmpRuleGenre);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCategorys)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
            }
            // categorys decodes with toRoomIdsList, the same method used for roomids, matching how
            // both columns are written.
            _item.setCategorys(__converters.toRoomIdsList(_tmp_12));
            final String _tmpGwId;
            if (_cursor.isNull(_cursorIndexOfGwId)) {
              _tmpGwId = null;
            } else {
              _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
            }
            _item.setGwId(_tmpGwId);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
            }
            _item.setDeviceIds(__converters.toSet(_tmp_13));
            final boolean _tmpHasTimer;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
            _tmpHasTimer = _tmp_14 != 0;
            _item.setHasTimer(_tmpHasTimer);
            final Integer _tmpRuleSource;
            if (_cursor.isNull(_cursorIndexOfRuleSource)) {
              _tmpRuleSource = null;
            } else {
              _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
            }
            _item.setRuleSource(_tmpRuleSource);
            final int _tmpRowid;
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            _item.setRowid(_tmpRowid);
            _result.add(_item);
          }
          // The whole list is built before it is returned, so each emission is a complete snapshot
          // rather than a live view of the cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SceneEntity> getScenesByType(final String ownerId, final int ruleGenre) {
    // Blocking counterpart of searchScenesByType: it uses the same SQL and binding, but runs once
    // on the calling thread and returns the list directly.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ruleGenre);
    // The check runs after binding but before any database access, so misuse throws without
    // touching the connection.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
      final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SceneEntity _item;
        _item = new SceneEntity();
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        _item.setMatchType(_tmpMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        _item.setSubMatchType(_tmpSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        _item.setSceneId(_tmpSceneId);
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        _item.setCoverIcon(_tmpCoverIcon);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _item.setConditions(__converters.toConditionList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _item.setStatusConditions(__converters.toConditionList(_tmp_1));
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        _item.setDisplayColor(_tmpDisplayColor);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _item.setActions(__converters.toActionList(_tmp_2));
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        _item.setBoundForPanel(_tmpBoundForPanel);
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        _item.setStickyOnTop(_tmpStickyOnTop);
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        _item.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        _item.setNewLocalScene(_tmpNewLocalScene);
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        _item.setLocalLinkage(_tmpLocalLinkage);
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        _item.setLinkageType(_tmpLinkageType);
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        _item.setArrowIconUrl(_tmpArrowIconUrl);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _item.setPreConditions(__converters.toPreConditionList(_tmp_9));
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        _item.setPanelType(_tmpPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        _item.setDisableTime(_tmpDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        _item.setFullData(_tmpFullData);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _item.setRoomIds(__converters.toRoomIdsList(_tmp_11));
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        _item.setOutOfWork(_tmpOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        _item.setRuleGenre(_tmpRuleGenre);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _item.setCategorys(__converters.toRoomIdsList(_tmp_12));
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        _item.setGwId(_tmpGwId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
        }
        _item.setDeviceIds(__converters.toSet(_tmp_13));
        final boolean _tmpHasTimer;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_14 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final Integer _tmpRuleSource;
        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
          _tmpRuleSource = null;
        } else {
          _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
        }
        _item.setRuleSource(_tmpRuleSource);
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.setRowid(_tmpRowid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both sit in finally, so an exception
      // while mapping a row still frees them; the cursor is closed first, then the query goes back
      // to the pool for any later acquire.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SceneEntity> getAllScenes(final String ownerId) {
    // Blocking counterpart of searchAllScenes with the same ordering by position; it returns one
    // snapshot and does not follow later changes.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
      final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // For an owner with no rows, or a null owner, the loop never runs and the caller gets an
      // empty list rather than null.
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SceneEntity _item;
        _item = new SceneEntity();
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        _item.setMatchType(_tmpMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        _item.setSubMatchType(_tmpSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        _item.setSceneId(_tmpSceneId);
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        _item.setCoverIcon(_tmpCoverIcon);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _item.setConditions(__converters.toConditionList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _item.setStatusConditions(__converters.toConditionList(_tmp_1));
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        _item.setDisplayColor(_tmpDisplayColor);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _item.setActions(__converters.toActionList(_tmp_2));
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        _item.setBoundForPanel(_tmpBoundForPanel);
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        _item.setStickyOnTop(_tmpStickyOnTop);
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        _item.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        _item.setNewLocalScene(_tmpNewLocalScene);
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        _item.setLocalLinkage(_tmpLocalLinkage);
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        _item.setLinkageType(_tmpLinkageType);
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        _item.setArrowIconUrl(_tmpArrowIconUrl);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _item.setPreConditions(__converters.toPreConditionList(_tmp_9));
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        _item.setPanelType(_tmpPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        _item.setDisableTime(_tmpDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        _item.setFullData(_tmpFullData);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        // The roomids text goes through toRoomIdsList; a NULL column is passed on as null, and
        // Converters decides what that becomes on the entity.
        _item.setRoomIds(__converters.toRoomIdsList(_tmp_11));
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        _item.setOutOfWork(_tmpOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        _item.setRuleGenre(_tmpRuleGenre);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _item.setCategorys(__converters.toRoomIdsList(_tmp_12));
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        _item.setGwId(_tmpGwId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
        }
        _item.setDeviceIds(__converters.toSet(_tmp_13));
        final boolean _tmpHasTimer;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_14 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final Integer _tmpRuleSource;
        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
          _tmpRuleSource = null;
        } else {
          _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
        }
        _item.setRuleSource(_tmpRuleSource);
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.setRowid(_tmpRowid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SceneEntity> selectScenesWithSceneIds(final List<String> ids) {
    // The IN list makes the SQL length depend on ids.size(), so the text is assembled on every
    // call; a null list throws NullPointerException at size().
    StringBuilder _stringBuilder = new StringBuilder("SELECT *, rowid FROM scenesFts WHERE scene_id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id. Example: two ids give ...WHERE scene_id IN (?,?) and an argument
    // count of 2 for acquire.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The number of bind slots must equal the number of placeholders just appended, so it is taken
    // from the same size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks ids in order starting at index 1; null ids bind NULL and never match a row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
      final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // There is no ORDER BY, so rows come out in whatever order SQLite yields. An id listed twice
      // still returns its row once, and ids with no row are simply absent, so the result length
      // need not equal the input length.
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SceneEntity _item_1;
        _item_1 = new SceneEntity();
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        _item_1.setMatchType(_tmpMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        _item_1.setSubMatchType(_tmpSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item_1.setOwnerId(_tmpOwnerId);
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        _item_1.setSceneId(_tmpSceneId);
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        _item_1.setCoverIcon(_tmpCoverIcon);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _item_1.setConditions(__converters.toConditionList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _item_1.setStatusConditions(__converters.toConditionList(_tmp_1));
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        _item_1.setDisplayColor(_tmpDisplayColor);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _item_1.setActions(__converters.toActionList(_tmp_2));
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _item_1.setEnabled(_tmpEnabled);
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        _item_1.setBoundForPanel(_tmpBoundForPanel);
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        _item_1.setStickyOnTop(_tmpStickyOnTop);
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        _item_1.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        _item_1.setNewLocalScene(_tmpNewLocalScene);
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        _item_1.setLocalLinkage(_tmpLocalLinkage);
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        _item_1.setLinkageType(_tmpLinkageType);
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        _item_1.setArrowIconUrl(_tmpArrowIconUrl);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _item_1.setPreConditions(__converters.toPreConditionList(_tmp_9));
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        _item_1.setPanelType(_tmpPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        _item_1.setDisableTime(_tmpDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        _item_1.setFullData(_tmpFullData);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _item_1.setRoomIds(__converters.toRoomIdsList(_tmp_11));
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item_1.setIndex(_tmpIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        _item_1.setOutOfWork(_tmpOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        _item_1.setRuleGenre(_tmpRuleGenre);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _item_1.setCategorys(__converters.toRoomIdsList(_tmp_12));
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        _item_1.setGwId(_tmpGwId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
        }
        _item_1.setDeviceIds(__converters.toSet(_tmp_13));
        final boolean _tmpHasTimer;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_14 != 0;
        _item_1.setHasTimer(_tmpHasTimer);
        final Integer _tmpRuleSource;
        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
          _tmpRuleSource = null;
        } else {
          _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
        }
        _item_1.setRuleSource(_tmpRuleSource);
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        _item_1.setRowid(_tmpRowid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int searchMinPosition(final String ownerId) {
    // Computes the smallest position among one owner's rows inside SQLite, so no entities are
    // built. A null owner matches no rows.
    final String _sql = "SELECT MIN(position) FROM scenesFts WHERE owner_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // MIN yields exactly one row, holding NULL when the owner has no scenes, so moveToFirst
      // succeeds and getInt reads that NULL; the fallback of 0 covers only a cursor with no row at
      // all. Example: positions 4, 2 and 9 give 2.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SceneEntity searchScene(final String sceneId) {
    // Looks up one scene by id across all owners. There is no ORDER BY, so if several rows share
    // the id, which one comes first is not defined.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE scene_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sceneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sceneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceids");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "has_timer");
      final int _cursorIndexOfRuleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_source");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final SceneEntity _result;
      // Only the first row is mapped; any further rows with the same scene id are ignored.
      if (_cursor.moveToFirst()) {
        _result = new SceneEntity();
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        _result.setMatchType(_tmpMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        _result.setSubMatchType(_tmpSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        _result.setSceneId(_tmpSceneId);
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        _result.setCoverIcon(_tmpCoverIcon);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _result.setConditions(__converters.toConditionList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _result.setStatusConditions(__converters.toConditionList(_tmp_1));
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        _result.setDisplayColor(_tmpDisplayColor);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _result.setActions(__converters.toActionList(_tmp_2));
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        _result.setBoundForPanel(_tmpBoundForPanel);
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        _result.setStickyOnTop(_tmpStickyOnTop);
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        _result.setBoundForWiFiPanel(_tmpBoundForWiFiPanel);
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        _result.setNewLocalScene(_tmpNewLocalScene);
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        _result.setLocalLinkage(_tmpLocalLinkage);
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        _result.setLinkageType(_tmpLinkageType);
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        _result.setArrowIconUrl(_tmpArrowIconUrl);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _result.setPreConditions(__converters.toPreConditionList(_tmp_9));
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        _result.setPanelType(_tmpPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        _result.setDisableTime(_tmpDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        _result.setFullData(_tmpFullData);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _result.setRoomIds(__converters.toRoomIdsList(_tmp_11));
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result.setIndex(_tmpIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        _result.setOutOfWork(_tmpOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        _result.setRuleGenre(_tmpRuleGenre);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _result.setCategorys(__converters.toRoomIdsList(_tmp_12));
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        _result.setGwId(_tmpGwId);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfDeviceIds);
        }
        _result.setDeviceIds(__converters.toSet(_tmp_13));
        final boolean _tmpHasTimer;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_14 != 0;
        _result.setHasTimer(_tmpHasTimer);
        final Integer _tmpRuleSource;
        if (_cursor.isNull(_cursorIndexOfRuleSource)) {
          _tmpRuleSource = null;
        } else {
          _tmpRuleSource = _cursor.getInt(_cursorIndexOfRuleSource);
        }
        _result.setRuleSource(_tmpRuleSource);
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        _result.setRowid(_tmpRowid);
      } else {
        // No matching row, including the case of a null sceneId, yields null, so callers must
        // handle a missing scene.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The Converters used here is created by the field initializer rather than supplied through the
   * database builder, so the list of converter classes that must be provided from outside is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
