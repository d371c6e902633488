/*
 * Opens one Room database, health_data_center.db, encrypted through SQLCipher's
 * SupportOpenHelperFactory, and exposes its DAOs. The passphrase is kept in two stores:
 * SecuredPreferenceStore under ROOM_ENCRYPT_CODE and ThingSecurityPreferenceGlobalUtil under
 * ROOM_CACHE_ENCRYPT_CODE. getEncrypt reconciles the two copies, letting the cache copy win when
 * they differ, and derives a new key from the device UUID when both are empty. getInstance builds
 * the database lazily once, while reInit rebuilds it from the cache copy alone and closes the
 * previous instance. Both builders register the migration from version 2 to 3.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.Utils;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Room upgrades a version 2 file to this version through upMigration_2_3; raising the version
 * needs another migration passed to both builders.
 */
@Database(version = 3)
public abstract class HealthDataBase extends RoomDatabase {
    public static final String HEALTH_DATA_USER_INFO = "health_data_center.db";
    /**
     * Preference key for the cache copy of the passphrase; ROOM_ENCRYPT_CODE is the key for the
     * copy in SecuredPreferenceStore.
     */
    public static final String ROOM_CACHE_ENCRYPT_CODE = "health_data_center_cache_Encrypt";
    public static final String ROOM_ENCRYPT_CODE = "myEncrypt";
    /**
     * volatile so that the unlocked null check in getInstance sees a fully built database that
     * another thread published.
     */
    private static volatile HealthDataBase instance = null;

    private static HealthDataBase create() {
        // The key string becomes bytes for SQLCipher, so the file can only be opened again with
        // the same string; a different key cannot read an existing file.
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(BigDataUtils.getBytes(getEncrypt().toCharArray()));
        RoomDatabase.Builder<HealthDataBase> builder = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class, HEALTH_DATA_USER_INFO);
        builder.openHelperFactory(factory);
        builder.addMigrations(upMigration_2_3());
        return builder.build();
    }

    // Keeps the database key out of the logs.
    private static String mask(String key) {
        return TextUtils.isEmpty(key) ? "" : "***";
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    private static String getEncrypt() {
        String encrypt = SecuredPreferenceStore.getSharedInstance().getString(ROOM_ENCRYPT_CODE, "");
        String string = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        LogUtils.logDebugConcat4("start myEncrypt:", mask(encrypt), ", cacheEncrypt:", mask(string), "health_data_center");
        // The main store has a key but the cache is empty, so the key is copied into the cache.
        // reInit reads only the cache, so this keeps it on the same key.
        if (!TextUtils.isEmpty(encrypt) && TextUtils.isEmpty(string)) {
            L.i("health_data_center", "add cacheEncrypt");
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, encrypt);
        }
        // The cache copy wins when the two differ. With main "A" and cache "B" the result is "B"
        // and main stays "A"; with main empty and cache "B", main is filled with "B" too.
        if (!TextUtils.isEmpty(string) && !TextUtils.equals(string, encrypt)) {
            if (TextUtils.isEmpty(encrypt)) {
                SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, string).commit();
            }
            encrypt = string;
        }
        // Both stores were empty, so a key is derived as the Base64 MD5 of the prefix plus the
        // device UUID and written to both stores. commit() writes synchronously, so the key is
        // stored before the database opens with it.
        if (TextUtils.isEmpty(encrypt)) {
            encrypt = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, encrypt).commit();
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, encrypt);
            LogUtils.appendInfo(new StringBuilder("new myEncrypt:"), mask(encrypt), "health_data_center");
        }
        return encrypt;
    }

    /**
     * The first call builds the database through create(); later calls return that object until
     * reInit replaces it.
     */
    public static synchronized HealthDataBase getInstance() {
        if (instance == null) {
            synchronized (HealthDataBase.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    public static void reInit() {
        String string = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        L.w("health_data_center", "HealthDataBase reInit myEncrypt:" + mask(string));
        if (TextUtils.isEmpty(string)) {
            string = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            LogUtils.logInfoPair("reInit new myEncrypt:", mask(string), "health_data_center");
        }
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(BigDataUtils.getBytes(string.toCharArray()));
        RoomDatabase.Builder<HealthDataBase> builder = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class, HEALTH_DATA_USER_INFO);
        builder.openHelperFactory(factory);
        builder.addMigrations(upMigration_2_3());
        // The new database is published before the old one is closed, so getInstance switches to
        // the new object before the old connection is released.
        HealthDataBase old = instance;
        instance = builder.build();
        if (old != null) {
            old.close();
        }
    }

    /**
     * Creates the RopeHonorData table when a version 2 file is opened. Room checks migrated tables
     * against the entity schema, so these column types, NOT NULL flags and defaults must match
     * that entity.
     */
    private static Migration upMigration_2_3() {
        return new Migration(2, 3) {
            @Override // androidx.room.migration.Migration
            public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                L.w("health_data_center", "Migration upMigration_2_3");
                supportSQLiteDatabase.execSQL("CREATE TABLE RopeHonorData (userId TEXT, product_id TEXT, uuid TEXT PRIMARY KEY NOT NULL DEFAULT '', ext_info TEXT, challenge_level INTEGER NOT NULL DEFAULT 0, challenge_size INTEGER NOT NULL DEFAULT 0, gmt_modified INTEGER NOT NULL DEFAULT 0, gmt_create INTEGER NOT NULL DEFAULT 0)");
            }
        };
    }

    /**
     * Room generates these getters; each returns a DAO bound to this database instance, so after
     * reInit callers must fetch DAOs again from getInstance().
     */
    public abstract BpgAvgDao getBpgAvgDao();

    public abstract BpgDao getBpgDao();

    public abstract CommonDao getCommonDao();

    public abstract CommonDayDao getCommonDayDao();

    public abstract CommonHourDao getCommonHourDao();

    public abstract OxiAvgDao getOxiAvgDao();

    public abstract OxiDao getOxiDao();

    public abstract RopeHonorDao getRopeHonorDao();

    public abstract ScaleDayDao getScaleDayDao();

    public abstract ScaleTrendDao getScaleTrendDao();

    public abstract SleepDao getSleepDao();

    public abstract SportDao getSportDao();

    public abstract UnitDao getUnitDao();

    public abstract UserDao getUserDao();
}
