/*
 * Holds per-device near-unlock bookkeeping. It keeps in-memory "dealing" flags, a uuid-to-devId
 * map mirrored as JSON in preferences, and beacon monitoring start times stored through
 * SettingValues. It also builds, splits and filters underscore-separated request ids. saveDevInfo
 * and clearDevNearUnlockInfo merge the stored map into memory before rewriting the preference, so
 * entries saved by an earlier process are not lost. A uuid lookup by devId checks memory first and
 * then storage. A devId lookup by uuid reads storage only.
 */
package com.calverex.smart.nearunlock.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LockGeoFenceUtil {

    private static final String TAG = "LockGeoFenceUtil";

    private LockGeoFenceUtil() {

    }

    public static final String TYPE_VALUE_BLE_LOCK = "blelock";
    public static final String KEY_BIZ_ID = "type";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_DEV_ID = "DEV_ID_KEY";
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_UID = "uid";

    /**
     * Converts the activeTime setting from seconds to milliseconds.
     */
    private static final long SECOND = 1000;

    private static final String SP_KEY_UUID_TO_DEV_ID = "uuidToDevId";

    public static boolean beaconStartDealOverTime(String devId) {
        // The window counts as over only when the remaining time is negative. Exactly zero left
        // still returns false.
        long interval = beaconStartDealLeftTime(devId);
        return interval < 0;
    }


    /**
     * Remaining milliseconds equal activeTime * 1000 minus the time since monitoring started. For
     * example, with activeTime 30 and a start 10 s ago, 30000 - 10000 = 20000 ms are left. With a
     * start 40 s ago the result is -10000.
     */
    public static long beaconStartDealLeftTime(String devId) {
        SettingValues settingValues = SettingValues.newInstance(devId);
        long backgroundStartTime = settingValues.getBeaconMonitorTime();
        int activeTime = settingValues.getActiveTime();

        long interval = System.currentTimeMillis() - backgroundStartTime;
        // activeTime is an int, but multiplying by the long SECOND promotes the product to long,
        // so large values do not overflow int.
        return (activeTime * SECOND) - interval;
    }


    /**
     * Clearing the status stores false rather than removing the entry. Null or empty ids are
     * ignored.
     */
    public static void setDevInGeoFenceNearUnlockDealStatus(String devId, boolean isDealing) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        sDevNearUnlockRecordMap.put(devId, isDealing);
    }

    public static boolean isDevNearUnlockInDealingStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }

        Boolean record = sDevNearUnlockRecordMap.get(devId);
        // A device with no recorded entry reads as not dealing.
        return record == null ? false : record;
    }

    /**
     * Both maps are ConcurrentHashMaps, which reject null keys and values with a
     * NullPointerException.
     */
    private static final Map<String, Boolean> sDevNearUnlockRecordMap = new ConcurrentHashMap<>();
    /**
     * In-memory uuid to devId cache. It is filled only through saveDevInfo and loadStoredDevInfo,
     * not when the class loads.
     */
    private static final Map<String, String> sDevUuidToDevIdMap = new ConcurrentHashMap<>();

    public static void updateBeaconMonitorStartTime(String devId, long startTime) {
        SettingValues settingValues = SettingValues.newInstance(devId);
        settingValues.setBeaconMonitorTime(startTime);
    }

    /**
     * For example, "blelock", 12, "d1", "e9", "u7" gives "blelock_12_d1_n_e9_u7", which has six
     * parts. The literal "n" fills the slot that splitRequestId reads as devType. Any argument
     * that contains "_" adds parts, so the id no longer passes the six-part filters.
     */
    public static String getRequestId(String type, long homeId, String devId, String entityId, String uid) {
        StringBuilder builder = new StringBuilder();
        builder.append(type)
                .append("_")
                .append(homeId)
                .append("_")
                .append(devId)
                .append("_n_")
                .append(entityId)
                .append("_")
                .append(uid);
        return builder.toString();
    }

    public static Map<String, String> splitRequestId(String requestId) {
        Map<String, String> result = new HashMap<>();
        if (requestId == null) {
            return result;
        }

        String[] items = requestId.split("_");
        // Fewer than six parts yields an empty map. Parts beyond the sixth are ignored here,
        // although the filter methods reject such ids.
        if (items.length < 6) {
            return result;
        }
        result.put(KEY_BIZ_ID, items[0]);
        result.put(KEY_HOME_ID, items[1]);
        result.put(KEY_DEV_ID, items[2]);
        result.put(KEY_DEV_TYPE, items[3]);
        result.put(KEY_ENTITY_ID, items[4]);
        result.put(KEY_UID, items[5]);
        return result;
    }

    public static boolean filterRequestId(String requestId) {
        String[] items = requestId.split("_");
        // An id matches only if it splits into exactly six parts and its first part is "blelock".
        return (items.length == 6) && items[0].equals(TYPE_VALUE_BLE_LOCK);
    }

    public static boolean filterRequestIdByHomeId(String requestId, long homeId) {
        String[] items = requestId.split("_");
        // homeId is compared as its decimal string.
        return (items.length == 6) && items[0].equals(TYPE_VALUE_BLE_LOCK) && items[1].equals(String.valueOf(homeId));
    }

    public static boolean filterRequestIdByDevId(String requestId, String devId) {
        String[] items = requestId.split("_");
        return (items.length == 6) && items[0].equals(TYPE_VALUE_BLE_LOCK) && items[2].equals(devId);
    }

    public static boolean filterRequestIdByEntityId(String requestId, String entityId) {
        String[] items = requestId.split("_");
        return (items.length == 6) && items[0].equals(TYPE_VALUE_BLE_LOCK) && items[4].equals(entityId);
    }

    // record uuid to devId
    public static void saveDevInfo(String uuid, String devId) {
        loadStoredDevInfo();
        // A second save for the same uuid replaces its devId. The same devId saved under two uuids
        // keeps both entries.
        sDevUuidToDevIdMap.put(uuid, devId);
        // The stored JSON is replaced by the whole in-memory map. Stored entries are merged into
        // memory first, so they are kept.
        String value = JSON.toJSONString(sDevUuidToDevIdMap);
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, value);
    }

    private static void loadStoredDevInfo() {
        Map<String, String> stored = getAllNearUnlockInfo();
        if (stored == null) {
            return;
        }
        for (Map.Entry<String, String> item : stored.entrySet()) {
            // An in-memory entry is never overwritten by the stored value for the same uuid.
            if (!sDevUuidToDevIdMap.containsKey(item.getKey())) {
                sDevUuidToDevIdMap.put(item.getKey(), item.getValue());
            }
        }
    }

    public static String getLocalDevUuid(String devId) {
        if (devId == null) {
            return "";
        }

        // The match returned is the first one met in the ConcurrentHashMap's iteration order,
        // which is not insertion order.
        if (sDevUuidToDevIdMap.containsValue(devId)) {
            for (Map.Entry<String, String> item : sDevUuidToDevIdMap.entrySet()) {
                if (item.getValue().equals(devId)) {
                    return item.getKey();
                }
            }
        }

        String map = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(map)) {
            // Parsing into a LinkedHashMap keeps the stored JSON order, so the first stored uuid
            // for this devId is returned.
            Map<String, String> deviceMap = JSON.parseObject(map, new TypeReference<LinkedHashMap<String, String>>() {
            });
            for (Map.Entry<String, String> item : deviceMap.entrySet()) {
                if (item.getValue().equals(devId)) {
                    return item.getKey();
                }
            }
        }

        return "";
    }

    public static String getLocalDevId(String uuid) {
        if (uuid == null) {
            return "";
        }

        String map = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(map)) {
            Map<String, String> devUuidToDevIdMap = JSON.parseObject(map, new TypeReference<LinkedHashMap<String, String>>() {
            });
            // Unlike the other paths, this returns null when stored data exists but the uuid is
            // not in it.
            return devUuidToDevIdMap.get(uuid);
        }

        return "";
    }

    public static Map<String, String> getAllNearUnlockInfo() {
        String map = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(map)) {
            Map<String, String> devUuidToDevIdMap = JSON.parseObject(map, new TypeReference<LinkedHashMap<String, String>>() {
            });
            return devUuidToDevIdMap;
        }

        // null means nothing is stored. loadStoredDevInfo checks for it and then skips the merge.
        return null;
    }

    public static void clearAllNearUnlockInfo() {
        L.d(TAG, "clearNearUnlockInfo");

        sDevNearUnlockRecordMap.clear();
        sDevUuidToDevIdMap.clear();
        PreferencesUtil.remove(SP_KEY_UUID_TO_DEV_ID);
    }

    public static void clearDevNearUnlockInfo(String devId) {
        L.d(TAG, "clearDevNearUnlockInfo, devId: " + devId);

        if (devId == null) {
            return;
        }

        // Returns early when no uuid maps to this devId, and in that case the device's dealing
        // flag is left in place.
        String uuid = getLocalDevUuid(devId);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        L.d(TAG, "clearDevNearUnlockInfo, remove devId: " + devId);

        loadStoredDevInfo();
        sDevUuidToDevIdMap.remove(uuid);
        sDevNearUnlockRecordMap.remove(devId);
        // The preference is rewritten from the merged in-memory map minus this uuid.
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
    }
}
