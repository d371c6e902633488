/*
 * Keeps two Room databases per device, one for temperature and one for humidity data, and routes
 * each sync read and write to the one picked by ThingSensorTemHumDBType. Each database has its own
 * fair read-write lock: queries take the read lock, first instantly and then by waiting up to 2000
 * ms, while inserts, deletes, closes and rebuilds take the write lock. Most sync calls return a
 * neutral value when mIsClosed is set, then create a missing database lazily through
 * ensureDatabaseInitialized. Exceptions caught in the queries and inserts go to
 * handleDatabaseError, which acts only on messages containing "not a database" and queues a
 * background probe, delete and rebuild of that one database on the shared query pool.
 */
package com.calverex.sensor.dataCenter.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Instances are per device id. The two databases are built in the constructor and can later be
 * closed, rebuilt or lazily created, so most accesses re-read the field after taking the matching
 * lock rather than keeping a reference.
 */
public class ThingSensorDataCenterDbManager implements ISensorDataManager {
    /**
     * Name prefixes: getDbName joins them with the device id, and createDb appends ".db" for the
     * file name.
     */
    private static final String HUM_DB_NAME = "SENSOR_DB_HUM";
    private static final String TAG = "ThingSensorDataCenterDbManager";
    private static final String TEM_DB_NAME = "SENSOR_DB_TEM";
    private final Context mContext;
    private final String mDevId;
    /**
     * Set by closeDb and cleared by createDb(String, boolean). The sync methods check it first and
     * return 0, false, null or nothing without touching either database.
     */
    private volatile boolean mIsClosed = false;
    /**
     * Volatile because some paths read these fields before taking the lock, such as
     * ensureDatabaseInitialized's first check and syncDeleteAllTableData. Null means not yet
     * created, closed, or dropped during a rebuild.
     */
    private volatile SensorDatabase mTemDataBase;
    private volatile SensorDatabase mHumDataBase;
    /**
     * Fair mode orders the timed waiters. The untimed tryLock used by the queries can still take a
     * free read lock ahead of queued threads.
     */
    private final ReentrantReadWriteLock mTemDbLock = new ReentrantReadWriteLock(true);
    private final ReentrantReadWriteLock mHumDbLock = new ReentrantReadWriteLock(true);
    /**
     * Set by handleDatabaseError when a rebuild is queued and cleared in
     * invokeHandleDatabaseError's finally block. While it is set, further corruption errors for
     * that type queue nothing.
     */
    private volatile boolean mTemDbRecreating = false;
    private volatile boolean mHumDbRecreating = false;
    private final Object mDbInitLock = new Object();
    /**
     * Static, so every manager instance shares these pools. Room runs its queries and transactions
     * on them, and this class also queues background closes and rebuilds on sQueryExecutor.
     */
    private static final ExecutorService sQueryExecutor = Executors.newFixedThreadPool(4);
    private static final ExecutorService sTransactionExecutor = Executors.newFixedThreadPool(2);

    public ThingSensorDataCenterDbManager(Context context, String devId) {
        this(context, devId, false);
    }

    /**
     * With checkExist true, a database whose file is missing is left null here. It is created
     * later, with checkExist false, by ensureDatabaseInitialized on the first sync call of that
     * type.
     */
    public ThingSensorDataCenterDbManager(Context context, String devId, boolean checkExist) {
        // Only the application context is stored, so this long-lived object does not hold on to
        // the caller's context.
        this.mContext = context.getApplicationContext();
        this.mDevId = devId;
        createDb(devId, checkExist);
    }

    /**
     * Callers hold mTemDbLock's write lock. The field is nulled in finally even when close throws,
     * so the next sync call of this type rebuilds it through ensureDatabaseInitialized.
     */
    private void closeTemDb() {
        if (this.mTemDataBase != null) {
            try {
                if (this.mTemDataBase.isOpen()) {
                    this.mTemDataBase.close();
                    LogUtil.i(TAG + "--closeTemDb success");
                }
            } catch (Exception e) {
                LogUtil.e(TAG + "--closeTemDb error:" + e.getMessage());
            } finally {
                this.mTemDataBase = null;
            }
        }
    }

    /**
     * Same contract as closeTemDb, under mHumDbLock's write lock.
     */
    private void closeHumDb() {
        if (this.mHumDataBase != null) {
            try {
                if (this.mHumDataBase.isOpen()) {
                    this.mHumDataBase.close();
                    LogUtil.i(TAG + "--closeHumDb success");
                }
            } catch (Exception e) {
                LogUtil.e(TAG + "--closeHumDb error:" + e.getMessage());
            } finally {
                this.mHumDataBase = null;
            }
        }
    }

    /**
     * Blocks on the write lock, so it waits for running queries and inserts of that type to
     * finish. Unlike closeDb it leaves mIsClosed false, so the next sync call of that type opens
     * the database again.
     */
    public void close(ThingSensorTemHumDBType type) {
        if (type == ThingSensorTemHumDBType.TEM) {
            this.mTemDbLock.writeLock().lock();
            try {
                closeTemDb();
            } finally {
                this.mTemDbLock.writeLock().unlock();
            }
        } else if (type == ThingSensorTemHumDBType.HUM) {
            this.mHumDbLock.writeLock().lock();
            try {
                closeHumDb();
            } finally {
                this.mHumDbLock.writeLock().unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public void closeDb() {
        // A second call returns here. Only createDb(String, boolean) clears the flag again.
        if (this.mIsClosed) {
            LogUtil.w(TAG + "--closeDb already closed");
            return;
        }
        // Raised before any lock is taken, so sync calls that start from now on return early
        // instead of queueing behind the close.
        this.mIsClosed = true;
        LogUtil.i(TAG + "--closeDb");
        try {
            // Waits at most 100 ms for running work on the TEM database. On timeout, a
            // DbManagerTask tagged 0 is queued on the shared query pool instead of blocking the
            // caller.
            if (this.mTemDbLock.writeLock().tryLock(100L, TimeUnit.MILLISECONDS)) {
                try {
                    closeTemDb();
                } finally {
                    this.mTemDbLock.writeLock().unlock();
                }
            } else {
                LogUtil.w(TAG + "--closeDb tem lock not acquired, closing asynchronously");
                sQueryExecutor.execute(new DbManagerTask(this, 0));
            }
            // Same for humidity, with tag 1. It runs even when the TEM close was handed off.
            if (this.mHumDbLock.writeLock().tryLock(100L, TimeUnit.MILLISECONDS)) {
                try {
                    closeHumDb();
                } finally {
                    this.mHumDbLock.writeLock().unlock();
                }
            } else {
                LogUtil.w(TAG + "--closeDb hum lock not acquired, closing asynchronously");
                sQueryExecutor.execute(new DbManagerTask(this, 1));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "--closeDb interrupted:" + e.getMessage());
            sQueryExecutor.execute(new DbManagerTask(this, 2));
        } catch (Exception e) {
            LogUtil.e(TAG + "--closeDb error:" + e.getMessage());
        }
    }

    /**
     * Fills only fields that are null, so an open database is reused, and clears mIsClosed so sync
     * calls work again after closeDb. If checkExist is true and a file is absent, that field stays
     * null.
     */
    public void createDb(String devId, boolean checkExist) {
        if (this.mTemDataBase == null) {
            this.mTemDataBase = createDb(devId, ThingSensorTemHumDBType.TEM, checkExist);
        }
        if (this.mHumDataBase == null) {
            this.mHumDataBase = createDb(devId, ThingSensorTemHumDBType.HUM, checkExist);
        }
        this.mIsClosed = false;
    }

    /**
     * Builds and opens one Room database for the type. It returns null for an unknown type, for a
     * missing file when checkExist is true, and for any build or open failure; callers treat null
     * as unavailable and retry or log.
     */
    private SensorDatabase createDb(String devId, ThingSensorTemHumDBType type, boolean checkExist) {
        String dbName;
        if (type == ThingSensorTemHumDBType.TEM) {
            dbName = getDbName("SENSOR_DB_TEM", devId);
        } else if (type != ThingSensorTemHumDBType.HUM) {
            return null;
        } else {
            dbName = getDbName("SENSOR_DB_HUM", devId);
        }
        LogUtil.d(TAG, "createDb dbName=" + dbName + ",checkExist=" + checkExist);
        // getDatabasePath resolves the name inside the app's database directory. The ".db" suffix
        // matches the name given to Room.databaseBuilder below.
        File dbPath = this.mContext.getDatabasePath(dbName + ".db");
        LogUtil.d(TAG, "dbPath=" + dbPath.getAbsolutePath() + ", exists=" + dbPath.exists() + ", length=" + dbPath.length());
        if (checkExist && !dbPath.exists()) {
            LogUtil.d(TAG + "--createDb database " + type.name() + " does not exist and checkExist=true, skipping");
            return null;
        }
        File file = this.mContext.getDatabasePath(dbName + ".db");
        if (file.exists() && file.length() == 0) {
            LogUtil.w(TAG + "--createDb database " + type.name() + " file exists but size is 0, will be handled by Room");
        }
        try {
            // ThingRoomEncryptFactory, built from the database name, supplies the open helper Room
            // uses. Queries and transactions run on the shared static pools, not on per-database
            // threads.
            ThingRoomEncryptFactory factory = new ThingRoomEncryptFactory(dbName);
            RoomDatabase.Builder<SensorDatabase> builder = Room.databaseBuilder(this.mContext, SensorDatabase.class, dbName + ".db");
            builder.openHelperFactory(factory);
            builder.setQueryExecutor(sQueryExecutor);
            builder.setTransactionExecutor(sTransactionExecutor);
            SensorDatabase build = builder.build();
            // Room opens its database lazily, so this forces the open now. Any open failure, such
            // as an unreadable file, is thrown inside this try and becomes a null result instead
            // of surfacing in a later query.
            build.getOpenHelper().getWritableDatabase();
            LogUtil.d(TAG + "--createDb database " + type.name() + " built successfully, isOpen=" + build.isOpen());
            return build;
        } catch (Exception e) {
            LogUtil.e(TAG + "--createDb error for " + type.name() + ":" + e.getMessage());
            // Both branches return null. Deleting a corrupted file happens only in
            // invokeHandleDatabaseError, under the type's write lock.
            if (e.getMessage() != null && e.getMessage().contains("not a database")) {
                LogUtil.e(TAG + "--createDb database " + type.name() + " is corrupted, but cannot delete here (may be in use)");
                return null;
            }
            return null;
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public long syncCountByTs(ThingSensorTemHumDBType type, long startTs, long endTs) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncCountByTs database is closed");
            return 0L;
        }
        // Runs before the read lock is taken. ensureDatabaseInitialized needs the write lock, and
        // a thread holding a ReentrantReadWriteLock read lock cannot acquire its write lock.
        ensureDatabaseInitialized(type);
        ReentrantReadWriteLock.ReadLock readLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).readLock();
        boolean acquired = false;
        try {
            // The untimed tryLock takes a free read lock at once, even in fair mode. Only if that
            // fails does the timed tryLock wait in fair order for up to 2000 ms, for example
            // behind an insert holding the write lock.
            acquired = readLock.tryLock();
            if (!acquired && !(acquired = readLock.tryLock(2000L, TimeUnit.MILLISECONDS))) {
                LogUtil.w(TAG + "--syncCountByTs failed to acquire read lock for " + type.name() + " after 2000ms");
                return 0L;
            }
            // The field is read only after the lock is held, since a close or rebuild may have
            // nulled or replaced it while this thread waited.
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                return db.sensorDataDao().syncCountSensorDataByTime(startTs, endTs);
            }
            LogUtil.e(TAG + "❌❌❌--syncCountByTs database is null for " + type.name());
            return 0L;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "❌❌❌--syncCountByTs interrupted:" + e.getMessage());
            return 0L;
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncCountByTs error:" + e.getMessage());
            handleDatabaseError(type, e);
            return 0L;
        } finally {
            // The flag prevents unlocking a lock the timed wait never granted, which would throw
            // IllegalMonitorStateException.
            if (acquired) {
                readLock.unlock();
            }
        }
    }

    /**
     * Creates the type's database when its field is null, using a cheap unlocked read and then a
     * re-read under the write lock. It makes up to three createDb attempts with checkExist false,
     * sleeping attempt*100 ms between them: fail, 100 ms, fail, 200 ms, fail, give up, so at most
     * 300 ms of sleep. Failure is only logged, and callers then find the field still null and
     * return their neutral value.
     */
    private void ensureDatabaseInitialized(ThingSensorTemHumDBType type) {
        SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
        if (db == null) {
            ReentrantReadWriteLock lock = type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock;
            boolean locked = false;
            try {
                lock.writeLock().lock();
                locked = true;
                // Re-check under the write lock, another thread may have created it meanwhile
                SensorDatabase current = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
                if (current == null) {
                    LogUtil.w(TAG + "--ensureDatabaseInitialized " + type.name() + " database is null, creating...");
                    int attempt = 0;
                    while (attempt < 3 && current == null) {
                        try {
                            current = createDb(this.mDevId, type, false);
                            if (current == null) {
                                attempt++;
                                if (attempt < 3) {
                                    LogUtil.w(TAG + "--ensureDatabaseInitialized " + type.name() + " database creation failed, retrying (" + attempt + "/3)...");
                                    // If this sleep is interrupted, the InterruptedException is
                                    // caught by the catch below, which counts it as one more
                                    // attempt.
                                    Thread.sleep(attempt * 100);
                                }
                                continue;
                            }
                            // The field is set while the write lock is held, so readers waiting
                            // for the read lock see the new database as soon as this method
                            // returns.
                            if (type == ThingSensorTemHumDBType.TEM) {
                                this.mTemDataBase = current;
                            } else {
                                this.mHumDataBase = current;
                            }
                            LogUtil.i(TAG + "--ensureDatabaseInitialized " + type.name() + " database created successfully on attempt " + (attempt + 1));
                        } catch (Exception e) {
                            attempt++;
                            LogUtil.e(TAG + "--ensureDatabaseInitialized " + type.name() + " error on attempt " + attempt + ":" + e.getMessage());
                            if (attempt < 3) {
                                try {
                                    Thread.sleep(attempt * 100);
                                } catch (InterruptedException interrupted) {
                                    // Restores the interrupt and stops retrying. The field stays
                                    // null unless an earlier attempt succeeded.
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                        }
                    }
                    if (current == null) {
                        LogUtil.e(TAG + "--ensureDatabaseInitialized " + type.name() + " database creation failed after 3 attempts");
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG + "--ensureDatabaseInitialized error:" + e.getMessage());
            } finally {
                if (locked) {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Called on the caller's thread while it may still hold the type's lock, so it only sets the
     * flag and queues work. The probe and rebuild in invokeHandleDatabaseError take the write lock
     * later, on a pool thread. Exceptions with any other message are ignored.
     */
    private void handleDatabaseError(ThingSensorTemHumDBType type, Exception e) {
        if (e.getMessage() != null && e.getMessage().contains("not a database")) {
            if (type == ThingSensorTemHumDBType.TEM ? this.mTemDbRecreating : this.mHumDbRecreating) {
                LogUtil.d(TAG + "--handleDatabaseError database " + type.name() + " is already being recreated, skipping");
                return;
            }
            if (type == ThingSensorTemHumDBType.TEM) {
                this.mTemDbRecreating = true;
            } else {
                this.mHumDbRecreating = true;
            }
            LogUtil.e(TAG + "--handleDatabaseError database " + type.name() + " is corrupted, will recreate in background");
            sQueryExecutor.execute(() -> invokeHandleDatabaseError(type));
        }
    }

    /**
     * Returns false for null or when isOpen throws; otherwise it returns Room's open state.
     */
    private boolean isDatabaseValid(SensorDatabase db) {
        if (db == null) {
            return false;
        }
        try {
            return db.isOpen();
        } catch (Exception e) {
            LogUtil.e(TAG + "--isDatabaseValid error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Closes the type's database under its write lock. The field is cleared only when the database
     * was open, so a non-null but already closed instance stays in the field.
     */
    private void safeCloseDatabase(ThingSensorTemHumDBType type) {
        ReentrantReadWriteLock.WriteLock writeLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).writeLock();
        writeLock.lock();
        try {
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null && db.isOpen()) {
                try {
                    db.close();
                    LogUtil.d(TAG + "--safeCloseDatabase " + type.name() + " closed");
                } catch (Exception e) {
                    LogUtil.e(TAG + "--safeCloseDatabase " + type.name() + " error:" + e.getMessage());
                }
                if (type == ThingSensorTemHumDBType.TEM) {
                    this.mTemDataBase = null;
                } else {
                    this.mHumDataBase = null;
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Static entry points that take a manager and run one of the locked close helpers below. Each
     * helper blocks on the write lock rather than trying with a timeout.
     */
    static void executeFirstTask(ThingSensorDataCenterDbManager manager) {
        manager.invokeCloseTemDbLocked();
    }

    static void executeSecondTask(ThingSensorDataCenterDbManager manager) {
        manager.invokeCloseHumDbLocked();
    }

    static void executeFallbackTask(ThingSensorDataCenterDbManager manager) {
        manager.invokeCloseAllDbsLocked();
    }

    private void invokeCloseTemDbLocked() {
        this.mTemDbLock.writeLock().lock();
        try {
            closeTemDb();
        } finally {
            this.mTemDbLock.writeLock().unlock();
        }
    }

    private void invokeCloseHumDbLocked() {
        this.mHumDbLock.writeLock().lock();
        try {
            closeHumDb();
        } finally {
            this.mHumDbLock.writeLock().unlock();
        }
    }

    /**
     * Takes the TEM write lock and then the HUM write lock, one after the other and never both at
     * once, so it cannot deadlock with code holding a single type's lock.
     */
    private void invokeCloseAllDbsLocked() {
        this.mTemDbLock.writeLock().lock();
        try {
            closeTemDb();
        } finally {
            this.mTemDbLock.writeLock().unlock();
        }
        this.mHumDbLock.writeLock().lock();
        try {
            closeHumDb();
        } finally {
            this.mHumDbLock.writeLock().unlock();
        }
    }

    /**
     * Runs on sQueryExecutor after handleDatabaseError. Under the type's write lock it probes the
     * current database and stops if that works. Otherwise it closes and nulls the field, waits 100
     * ms, tries up to three deletes, then builds a fresh database with createDb. The recreating
     * flag is cleared in finally whatever the outcome.
     */
    private void invokeHandleDatabaseError(ThingSensorTemHumDBType type) {
        ReentrantReadWriteLock.WriteLock writeLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).writeLock();
        boolean success = false;
        writeLock.lock();
        try {
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                try {
                    // A read that succeeds means no rebuild is done. A null field skips this probe
                    // and goes straight to rebuilding.
                    db.sensorDataDao().queryLatestTimestamp();
                    LogUtil.i(TAG + "--handleDatabaseError database " + type.name() + " seems recovered, skipping recreation");
                    success = true;
                } catch (Exception e) {
                    LogUtil.e(TAG + "--handleDatabaseError database " + type.name() + " confirmed corrupted");
                }
            }
            if (!success) {
                if (db != null) {
                    try {
                        db.close();
                        LogUtil.d(TAG + "--handleDatabaseError closed database " + type.name());
                    } catch (Exception e) {
                        LogUtil.e(TAG + "--handleDatabaseError close error:" + e.getMessage());
                    }
                    if (type == ThingSensorTemHumDBType.TEM) {
                        this.mTemDataBase = null;
                    } else {
                        this.mHumDataBase = null;
                    }
                }
                try {
                    // If interrupted, the interrupt is restored but the rebuild continues.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String dbName = type == ThingSensorTemHumDBType.TEM ? getDbName(TEM_DB_NAME, this.mDevId) : getDbName(HUM_DB_NAME, this.mDevId);
                boolean deleted = false;
                // Up to three deletes, sleeping (i+1)*200 ms between them: 200 ms after the first
                // failure, 400 ms after the second, none after the third. An interrupt during a
                // sleep ends the loop.
                for (int i = 0; i < 3 && !deleted; i++) {
                    try {
                        deleted = this.mContext.deleteDatabase(dbName);
                        if (deleted) {
                            LogUtil.i(TAG + "--handleDatabaseError deleted corrupted database " + type.name() + " on attempt " + (i + 1));
                            break;
                        }
                        LogUtil.w(TAG + "--handleDatabaseError delete database " + type.name() + " failed on attempt " + (i + 1));
                    } catch (Exception e) {
                        LogUtil.e(TAG + "--handleDatabaseError delete error on attempt " + (i + 1) + ":" + e.getMessage());
                    }
                    if (i < 3 - 1) {
                        try {
                            Thread.sleep((i + 1) * 200);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
                if (!deleted) {
                    LogUtil.e(TAG + "--handleDatabaseError failed to delete database " + type.name() + " after 3 attempts");
                }
                // createDb runs whether or not the delete succeeded, with checkExist false so a
                // missing file is created. A null result leaves the field null, and the next sync
                // call retries through ensureDatabaseInitialized.
                SensorDatabase newDb = createDb(this.mDevId, type, false);
                if (newDb != null) {
                    if (type == ThingSensorTemHumDBType.TEM) {
                        this.mTemDataBase = newDb;
                    } else {
                        this.mHumDataBase = newDb;
                    }
                    LogUtil.i(TAG + "--handleDatabaseError database " + type.name() + " recreated successfully");
                } else {
                    LogUtil.e(TAG + "--handleDatabaseError failed to recreate database " + type.name());
                }
            }
        } finally {
            // The flag is cleared only after unlocking. From this point a new corruption error may
            // queue another rebuild.
            writeLock.unlock();
            if (type == ThingSensorTemHumDBType.TEM) {
                this.mTemDbRecreating = false;
            } else {
                this.mHumDbRecreating = false;
            }
        }
    }

    /**
     * Passes the prefix, an underscore and the device id to LoginUtils.concatThree. The result is
     * the base name used for the ".db" file and for deleteDatabase.
     */
    private String getDbName(String name, String devId) {
        return LoginUtils.concatThree(name, "_", devId);
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public boolean syncExistRecord(ThingSensorTemHumDBType type, long startTs, long endTs) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncExistRecord database is closed");
            return false;
        }
        ensureDatabaseInitialized(type);
        ReentrantReadWriteLock.ReadLock readLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).readLock();
        boolean acquired = false;
        try {
            acquired = readLock.tryLock();
            if (!acquired && !(acquired = readLock.tryLock(2000L, TimeUnit.MILLISECONDS))) {
                LogUtil.w(TAG + "--syncExistRecord failed to acquire read lock for " + type.name() + " after 2000ms");
                return false;
            }
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                Integer count = db.sensorDataDao().syncQuerySensorDataRecord(startTs, endTs);
                return count != null;
            }
            LogUtil.e(TAG + "❌❌❌--syncQueryStatusByTs database is null for " + type.name());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "❌❌❌--syncExistRecord interrupted:: type=" + type.name() + ":" + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncExistRecord error: type=" + type.name() + ":" + e.getMessage());
            handleDatabaseError(type, e);
            return false;
        } finally {
            if (acquired) {
                readLock.unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncInsertData database is closed");
        } else if (dataList == null || dataList.isEmpty()) {
            LogUtil.w(TAG + "--syncInsertData dataList is empty");
        } else {
            ensureDatabaseInitialized(type);
            ReentrantReadWriteLock.WriteLock writeLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).writeLock();
            writeLock.lock();
            try {
                SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
                if (db == null) {
                    LogUtil.e(TAG + "--❌❌   syncInsertData database is null for " + type.name());
                    return;
                }
                int retryCount = 0;
                boolean success = false;
                // Retry delays are retryCount*30 ms: 30 ms after the first failure, 60 ms after
                // the second, none after the third. A "not a database" error stops retrying at
                // once, since the queued rebuild cannot start until this write lock is released.
                while (retryCount < 3 && !success) {
                    try {
                        List<Long> ids = db.sensorDataDao().syncInsertSensorDataAndDayData(dataList, dayDataList);
                        LogUtil.i(TAG + "--syncInsertData  " + type.name() + "  dataSize=" + dataList.size() + ",insertSize=" + (ids != null ? ids.size() : 0));
                        success = true;
                    } catch (Exception e) {
                        retryCount++;
                        LogUtil.e(TAG + "--❌❌   syncInsertData error (retry " + retryCount + "/3):" + e.getMessage());
                        if (e.getMessage() != null && e.getMessage().contains("not a database")) {
                            LogUtil.e(TAG + "--❌❌   syncInsertData database corrupted, handling error");
                            handleDatabaseError(type, e);
                            break;
                        } else if (retryCount < 3) {
                            try {
                                Thread.sleep(retryCount * 30);
                            } catch (InterruptedException interrupted) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }
                }
                // This also logs when the loop was left early by corruption or an interrupt, after
                // fewer than three tries.
                if (!success) {
                    LogUtil.e(TAG + "--❌❌   syncInsertData failed after 3 retries");
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public void syncInsertRecord(ThingSensorTemHumDBType type, long startTs, long endTs) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncInsertRecord database is closed");
            return;
        }
        ensureDatabaseInitialized(type);
        // A plain blocking lock, unlike the readers' 2000 ms limit, so a write waits for as long
        // as running queries hold the read lock.
        ReentrantReadWriteLock.WriteLock writeLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).writeLock();
        writeLock.lock();
        try {
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                db.sensorDataDao().syncInsertSensorDataRecord(new SensorDataRecordEntity(startTs, endTs));
            } else {
                LogUtil.e(TAG + "❌❌❌--syncInsertRecord database is null for " + type.name());
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncInsertRecord error:" + e.getMessage());
            handleDatabaseError(type, e);
        } finally {
            writeLock.unlock();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public SensorDataResult syncQuery(ThingSensorTemHumDBType type, long startTs, long endTs, List<Long> states) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncQuery database is closed");
            return null;
        }
        ensureDatabaseInitialized(type);
        ReentrantReadWriteLock.ReadLock readLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).readLock();
        boolean acquired = false;
        try {
            acquired = readLock.tryLock();
            if (!acquired && !(acquired = readLock.tryLock(2000L, TimeUnit.MILLISECONDS))) {
                LogUtil.w(TAG + "--syncQuery failed to acquire read lock for " + type.name() + " after 2000ms, database may be very busy");
                return null;
            }
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                return db.sensorDataDao().query(startTs, endTs, states);
            }
            LogUtil.e(TAG + "❌❌❌--syncQuery database is null for " + type.name());
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "❌❌❌--syncQuery interrupted:" + e.getMessage());
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncQuery error:" + e.getMessage());
            handleDatabaseError(type, e);
            return null;
        } finally {
            if (acquired) {
                readLock.unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long startTs, long endTs) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncQueryAllRealData database is closed");
            return null;
        }
        ensureDatabaseInitialized(type);
        ReentrantReadWriteLock.ReadLock readLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).readLock();
        boolean acquired = false;
        try {
            acquired = readLock.tryLock();
            if (!acquired && !(acquired = readLock.tryLock(2000L, TimeUnit.MILLISECONDS))) {
                LogUtil.w(TAG + "--syncQueryAllRealData failed to acquire read lock for " + type.name() + " after 2000ms, database may be very busy");
                return null;
            }
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                List<SensorDataEntity> queryResult = db.sensorDataDao().syncQuerySensorDataByTime(startTs, endTs);
                return queryResult;
            }
            LogUtil.e(TAG + "❌❌❌--syncQueryAllRealData database is null for " + type.name());
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "❌❌❌--syncQueryAllRealData interrupted:" + e.getMessage());
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncQueryAllRealData error:" + e.getMessage());
            handleDatabaseError(type, e);
            return null;
        } finally {
            if (acquired) {
                readLock.unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public void syncDeleteTableData(ThingSensorTemHumDBType type) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncDeleteTableData database is closed");
            return;
        }
        ReentrantReadWriteLock.WriteLock writeLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).writeLock();
        writeLock.lock();
        try {
            if (type == ThingSensorTemHumDBType.TEM && this.mTemDataBase != null) {
                this.mTemDataBase.sensorDataDao().deleteAll();
            } else if (type == ThingSensorTemHumDBType.HUM && this.mHumDataBase != null) {
                this.mHumDataBase.sensorDataDao().deleteAll();
            } else {
                LogUtil.e(TAG + "❌❌❌--syncDeleteTableData type:" + type);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncDeleteTableData error:" + e.getMessage());
        } finally {
            writeLock.unlock();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public void syncDeleteAllTableData() {
        // These unlocked null checks only skip types with no database; syncDeleteTableData
        // re-checks the field under the lock. There is no mIsClosed check here, but each
        // syncDeleteTableData call returns at once when the manager is closed.
        if (this.mTemDataBase != null) {
            syncDeleteTableData(ThingSensorTemHumDBType.TEM);
        }
        if (this.mHumDataBase != null) {
            syncDeleteTableData(ThingSensorTemHumDBType.HUM);
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type) {
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncQueryLatestTimestamp database is closed");
            return null;
        }
        ensureDatabaseInitialized(type);
        ReentrantReadWriteLock.ReadLock readLock = (type == ThingSensorTemHumDBType.TEM ? this.mTemDbLock : this.mHumDbLock).readLock();
        boolean acquired = false;
        try {
            acquired = readLock.tryLock();
            if (!acquired && !(acquired = readLock.tryLock(2000L, TimeUnit.MILLISECONDS))) {
                LogUtil.w(TAG + "--syncQueryLatestTimestamp failed to acquire read lock for " + type.name() + " after 2000ms, database may be very busy");
                return null;
            }
            SensorDatabase db = type == ThingSensorTemHumDBType.TEM ? this.mTemDataBase : this.mHumDataBase;
            if (db != null) {
                return db.sensorDataDao().queryLatestTimestamp();
            }
            LogUtil.e(TAG + "❌❌❌--syncQueryLatestTimestamp database is null for " + type.name());
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.e(TAG + "❌❌❌--syncQueryLatestTimestamp interrupted: type=" + type.name() + ":" + e.getMessage());
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG + "❌❌❌--syncQueryLatestTimestamp error: type=" + type.name() + ":" + e.getMessage());
            handleDatabaseError(type, e);
            return null;
        } finally {
            if (acquired) {
                readLock.unlock();
            }
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.ISensorDataManager
    public Map<ThingSensorTemHumDBType, Long> syncQueryLatestTimestamps() {
        Map<ThingSensorTemHumDBType, Long> timestampsMap = new HashMap<>();
        if (this.mIsClosed) {
            LogUtil.e(TAG + "❌❌❌--syncQueryLatestTimestamps database is closed");
            timestampsMap.put(ThingSensorTemHumDBType.TEM, null);
            timestampsMap.put(ThingSensorTemHumDBType.HUM, null);
            return timestampsMap;
        }
        // Both databases are created before either is queried. syncQueryLatestTimestamp calls
        // ensureDatabaseInitialized again, and that call returns at once when the field is already
        // set.
        ensureDatabaseInitialized(ThingSensorTemHumDBType.TEM);
        try {
            // If interrupted, the flag is restored. In the calls that follow, any timed read-lock
            // wait then throws at once, and that type's value comes back null.
            Thread.sleep(30L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ensureDatabaseInitialized(ThingSensorTemHumDBType.HUM);
        timestampsMap.put(ThingSensorTemHumDBType.TEM, syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM));
        timestampsMap.put(ThingSensorTemHumDBType.HUM, syncQueryLatestTimestamp(ThingSensorTemHumDBType.HUM));
        return timestampsMap;
    }
}
