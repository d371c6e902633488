/*
 * Stores and reads UserInfo records in the SQLite table UserInfo through Room, mapping each of its
 * 26 columns to the UserInfo field of the same name. Write methods use insertion and update
 * adapters and three shared delete statements that the constructor builds once and later calls
 * reuse. Every write runs in its own transaction, so a failure partway through rolls back all rows
 * touched by that call. Reads bind their arguments to a pooled RoomSQLiteQuery, look up column
 * indexes by name and copy each row into a new UserInfo. Every write releases its statement and
 * every read closes its cursor and releases its query in a finally block, even when an exception
 * is thrown.
 */
package com.calverex.smart.health.bean.user;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UserDao against one RoomDatabase, with the SQL text, column order and bind positions
 * written out by hand. If a column is added, removed or renamed in UserInfo, the INSERT column
 * list, the UPDATE SET list, both bind methods and all three row-mapping blocks in the query
 * methods have to change together. Any mismatch breaks the binding: a wrong placeholder count or
 * position fails, or values land in the wrong columns.
 */
public final class UserDao_Impl implements UserDao {
    /**
     * The one database that all adapters, shared statements, queries and transactions in this
     * class run against.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and its bind logic; being a shared statement, the
     * compiled SQL is reused across insert calls.
     */
    private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

    /**
     * Holds the UPDATE OR ABORT statement keyed by id, applied once per entity passed to
     * updateUsers.
     */
    private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

    /**
     * Compiled once and rebound on each call; the caller must release it after use so later calls
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

    /**
     * Matches on id alone, unlike the statement above, which also requires devId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUsersById;

    /**
     * Matches on the devId and bindUser pair, the same key that loadUserForDevice and count filter
     * on.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Only creates the adapter and statement objects here; each supplies its SQL through
     * createQuery.
     */
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a row clashing with an existing row on a unique or primary
                // key constraint deletes the old row and inserts the new one, instead of raising a
                // constraint error. The 26 placeholders correspond by position to the 26 listed
                // columns.
                return "INSERT OR REPLACE INTO `UserInfo` (`id`,`devId`,`userName`,`avatar`,`sex`,`birthday`,`height`,`weight`,`targetWeight`,`weightUnit`,`heightUnit`,`jumpRopeTarget`,`mileageUnit`,`stepGoalDaily`,`stepTarget`,`weightGoal`,`timeZoneId`,`type`,`status`,`ownerId`,`userType`,`contact`,`bindUser`,`diseaseHistory`,`model`,`extInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.userName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userName);
                }
                if (value.avatar == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatar);
                }
                // sex and birthday are bound as 64-bit integers; birthday is read back with
                // getLong, so its full range survives a round trip.
                stmt.bindLong(5, value.sex);
                stmt.bindLong(6, value.birthday);
                // The three measurement fields are bound as doubles but read back with getFloat. A
                // value needing more precision than a float is narrowed on read, while a value
                // that already fits in a float comes back unchanged.
                stmt.bindDouble(7, value.height);
                stmt.bindDouble(8, value.weight);
                stmt.bindDouble(9, value.targetWeight);
                if (value.weightUnit == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.weightUnit);
                }
                if (value.heightUnit == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.heightUnit);
                }
                // Placeholder 12 is jumpRopeTarget and 13 is mileageUnit; the integer and string
                // fields alternate here, so the indexes must be kept in step with the column list.
                stmt.bindLong(12, value.jumpRopeTarget);
                if (value.mileageUnit == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.mileageUnit);
                }
                // The two step counts are bound as integers and read with getInt; weightGoal,
                // placeholder 16, goes through the same double-to-float path as height and weight.
                stmt.bindLong(14, value.stepGoalDaily);
                stmt.bindLong(15, value.stepTarget);
                stmt.bindDouble(16, value.weightGoal);
                if (value.timeZoneId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.timeZoneId);
                }
                // type and status are stored as plain integers; nothing here limits their values.
                stmt.bindLong(18, value.type);
                stmt.bindLong(19, value.status);
                if (value.ownerId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.ownerId);
                }
                // userType, placeholder 21, sits between two nullable string columns, ownerId and
                // contact.
                stmt.bindLong(21, value.userType);
                if (value.contact == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.contact);
                }
                if (value.bindUser == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.bindUser);
                }
                if (value.diseaseHistory == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.diseaseHistory);
                }
                // model, placeholder 25, is the last integer column; extInfo, placeholder 26,
                // follows as the last column of the list.
                stmt.bindLong(25, value.model);
                if (value.extInfo == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.extInfo);
                }
            }
        };
        this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose id matches. OR ABORT means a constraint
                // violation stops this statement, undoes its change and throws; that exception
                // then makes updateUsers roll back the whole batch. The SET id and the WHERE id
                // both come from the same field, so an update can never move a row to a different
                // id.
                return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`devId` = ?,`userName` = ?,`avatar` = ?,`sex` = ?,`birthday` = ?,`height` = ?,`weight` = ?,`targetWeight` = ?,`weightUnit` = ?,`heightUnit` = ?,`jumpRopeTarget` = ?,`mileageUnit` = ?,`stepGoalDaily` = ?,`stepTarget` = ?,`weightGoal` = ?,`timeZoneId` = ?,`type` = ?,`status` = ?,`ownerId` = ?,`userType` = ?,`contact` = ?,`bindUser` = ?,`diseaseHistory` = ?,`model` = ?,`extInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.userName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userName);
                }
                if (value.avatar == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatar);
                }
                stmt.bindLong(5, value.sex);
                stmt.bindLong(6, value.birthday);
                stmt.bindDouble(7, value.height);
                stmt.bindDouble(8, value.weight);
                stmt.bindDouble(9, value.targetWeight);
                if (value.weightUnit == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.weightUnit);
                }
                if (value.heightUnit == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.heightUnit);
                }
                stmt.bindLong(12, value.jumpRopeTarget);
                if (value.mileageUnit == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.mileageUnit);
                }
                stmt.bindLong(14, value.stepGoalDaily);
                stmt.bindLong(15, value.stepTarget);
                stmt.bindDouble(16, value.weightGoal);
                if (value.timeZoneId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.timeZoneId);
                }
                stmt.bindLong(18, value.type);
                stmt.bindLong(19, value.status);
                if (value.ownerId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.ownerId);
                }
                stmt.bindLong(21, value.userType);
                if (value.contact == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.contact);
                }
                if (value.bindUser == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.bindUser);
                }
                if (value.diseaseHistory == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.diseaseHistory);
                }
                stmt.bindLong(25, value.model);
                if (value.extInfo == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.extInfo);
                }
                // Placeholder 27 is the WHERE key. A null id binds NULL, and "id = NULL" is never
                // true in SQL, so that entity updates no row and raises no error.
                if (value.id == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.id);
                }
            }
        };
        // Deletes only rows matching both id and devId; if either argument is null, the comparison
        // with NULL matches nothing and no row is deleted.
        this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserInfo where id=? and devId=?";
            }
        };
        // Deletes every row with the given id, whatever its devId or bindUser.
        this.__preparedStmtOfDeleteUsersById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserInfo where id=?";
            }
        };
        // Deletes every row bound to the given devId and bindUser pair; a null in either argument
        // deletes nothing.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserInfo where devId=? and bindUser=?";
            }
        };
    }

    @Override
    public void insertUsers(UserInfo... users) {
        // Checked before any database work, so a misuse fails before a transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and executes the insert statement once per array element, in array order. With
            // two users sharing one key, the second replaces the first.
            __insertionAdapterOfUserInfo.insert(users);
            // Marks the transaction for commit. It is only reached when every insert succeeded; an
            // exception skips it, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful was reached; it
            // runs in finally so the transaction is never left open.
            __db.endTransaction();
        }
    }

    @Override
    public void updateUsers(UserInfo... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUserInfo.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUsers(String id, String devId) {
        __db.assertNotSuspendingTransaction();
        // Hands out the cached compiled statement. Its bindings are set again on every call, so
        // values from a previous call never leak into this one.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        if (devId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, devId);
        }
        // Parameters are bound before the transaction opens; only the execution itself runs inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction and in finally, so the shared statement returns for
            // reuse even when the delete throws.
            __preparedStmtOfDeleteUsers.release(_stmt);
        }
    }

    @Override
    public void deleteUsers(String id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsersById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUsersById.release(_stmt);
        }
    }

    @Override
    public void delete(String devId, String bindUser) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (devId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, devId);
        }
        if (bindUser == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, bindUser);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of removed rows, which is not passed on to the
            // caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released on both the success and the failure path, matching the two
            // deleteUsers overloads.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<UserInfo> loadInfo(String devId) {
        final String _sql = "SELECT * FROM UserInfo WHERE devId=?";
        // Takes a query object from Room's pool sized for one argument. The count must equal the
        // number of "?" placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        // The assertion comes after binding but before the query touches the database.
        __db.assertNotSuspendingTransaction();
        // A null cancellation signal means this query cannot be cancelled once started.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Indexes are resolved by column name, so the column order of SELECT * does not
            // matter. If a column is missing from the table, getColumnIndexOrThrow throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            // The list is sized from the row count up front; with zero rows the loop never runs
            // and the empty list is returned.
            final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call moves onto row one and the
            // loop ends after the last row.
            while (_cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                // String columns are null-checked so that SQL NULL becomes a null field rather
                // than going through getString.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.userName = null;
                } else {
                    _item.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _item.avatar = null;
                } else {
                    _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                // Integer and real columns are read without a null check, straight into the entity
                // fields.
                _item.sex = _cursor.getInt(_cursorIndexOfSex);
                _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                // getFloat narrows each measurement to float precision, matching how the other
                // read methods load these columns.
                _item.height = _cursor.getFloat(_cursorIndexOfHeight);
                _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _item.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _item.weightUnit = null;
                } else {
                    _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _item.heightUnit = null;
                } else {
                    _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _item.mileageUnit = null;
                } else {
                    _item.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _item.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _item.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _item.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _item.timeZoneId = null;
                } else {
                    _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _item.ownerId = null;
                } else {
                    _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _item.bindUser = null;
                } else {
                    _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _item.diseaseHistory = null;
                } else {
                    _item.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _item.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _item.extInfo = null;
                } else {
                    _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
                }
                // Each row yields a new UserInfo object, so entries in the list never share state.
                _result.add(_item);
            }
            // Returned from inside try, so the finally block still closes the cursor and releases
            // the query before the caller gets the list.
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool; both steps run even if
            // building an entity throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserInfo> loadUserForDevice(String devId, String bindUser) {
        final String _sql = "SELECT * FROM UserInfo WHERE devId=? and bindUser=?";
        // The pooled query is sized for two arguments, for the two placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        // Argument positions are 1-based and follow the order of the placeholders, so devId must
        // be bound first and bindUser second.
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs outside any transaction; it sees whatever has been committed, or the
        // caller's own open transaction if there is one.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.userName = null;
                } else {
                    _item.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _item.avatar = null;
                } else {
                    _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _item.sex = _cursor.getInt(_cursorIndexOfSex);
                _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                _item.height = _cursor.getFloat(_cursorIndexOfHeight);
                _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _item.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _item.weightUnit = null;
                } else {
                    _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _item.heightUnit = null;
                } else {
                    _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _item.mileageUnit = null;
                } else {
                    _item.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _item.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _item.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _item.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _item.timeZoneId = null;
                } else {
                    _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _item.ownerId = null;
                } else {
                    _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _item.bindUser = null;
                } else {
                    _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _item.diseaseHistory = null;
                } else {
                    _item.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _item.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _item.extInfo = null;
                } else {
                    _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UserInfo loadUserInfo(String id, String bindUser) {
        final String _sql = "SELECT * FROM UserInfo WHERE id =? and bindUser=?";
        // Sized for two arguments, bound below as id first and bindUser second.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            final UserInfo _result;
            // Only the first row is mapped. If several rows match the pair, the rest are ignored,
            // and without ORDER BY which row comes first is not defined.
            if (_cursor.moveToFirst()) {
                _result = new UserInfo();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _result.userName = null;
                } else {
                    _result.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _result.avatar = null;
                } else {
                    _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _result.sex = _cursor.getInt(_cursorIndexOfSex);
                _result.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                _result.height = _cursor.getFloat(_cursorIndexOfHeight);
                _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _result.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _result.weightUnit = null;
                } else {
                    _result.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _result.heightUnit = null;
                } else {
                    _result.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _result.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _result.mileageUnit = null;
                } else {
                    _result.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _result.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _result.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _result.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _result.timeZoneId = null;
                } else {
                    _result.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _result.ownerId = null;
                } else {
                    _result.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _result.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _result.contact = null;
                } else {
                    _result.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _result.bindUser = null;
                } else {
                    _result.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _result.diseaseHistory = null;
                } else {
                    _result.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _result.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _result.extInfo = null;
                } else {
                    _result.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
                }
            } else {
                // No matching row gives null rather than an empty UserInfo.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and query are cleaned up on both the found and the not-found path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count(String devId, String bindUser) {
        final String _sql = "SELECT COUNT(*) FROM UserInfo where devId=? and bindUser=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the zero fallback only applies if the
            // cursor is unexpectedly empty.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the COUNT query returns.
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

    /**
     * Returns an empty list because no type converter classes are needed: every column is a string
     * or a number bound and read directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
