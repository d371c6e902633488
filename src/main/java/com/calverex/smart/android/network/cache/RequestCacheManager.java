package com.calverex.smart.android.network.cache;

import app.device.TextAndConfigUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingSmartNetWork;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A manager for handling the persistent caching of network requests using MMKV.
 */
public class RequestCacheManager {

    private static final String TAG = "RequestCacheManager";

    /**
     * MMKV storage ID for this cache; clearAll() wipes only this instance, including meta entries
     * and prefix sets.
     */
    private static final String MMKV_ID = "thing_network_cache";
    private static final String PREFIX_KEY_PREFIX = "prefix_";
    private static final String META_KEY_SUFFIX = "_meta"; // Suffix for expiration time key

    private static volatile RequestCacheManager INSTANCE;

    private final MMKVManager mmkv;

    private RequestCacheManager(Context context) {
        mmkv = new MMKVManager(context, MMKV_ID);
    }

    /**
     * The first caller's context fixes the store for the process. Only its application context is
     * kept, so the singleton does not hold a shorter-lived context.
     */
    public static RequestCacheManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RequestCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RequestCacheManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Callback for the get operation.
     */
    public interface CacheCallback {
        void onResult(@Nullable String data);
    }


    /**
     * Retrieves the cached data synchronously.
     * It first checks for the data's validity using a separate metadata entry.
     * If the data is expired, it's removed, and null is returned without throwing an exception.
     *
     * @param encryptedKey The key for the cache entry.
     * @return The cached data if found and not expired, otherwise null.
     */
    private String getSync(String encryptedKey) {
        // An entry counts as present only if its "_meta" expiration entry exists. Data stored
        // without one is returned as null and left in place.
        if (encryptedKey == null) return null;
        try {
            // 1. Construct and check the metadata key for expiration time.
            String metaKey = encryptedKey + META_KEY_SUFFIX;
            if (mmkv.contains(metaKey)) {
                long expirationTimestamp = mmkv.getLong(metaKey, 0L);

                // Comparison is strict, so an entry is still returned in the exact millisecond it
                // expires.
                if (System.currentTimeMillis() > expirationTimestamp) {
                    L.w(TAG, "Cache expired in MMKV for key: " + encryptedKey + ". Returning null data.");
                    // Remove data and metadata.
                    mmkv.remove(encryptedKey);
                    mmkv.remove(metaKey);
                    return null;
                }

                // 2. If not expired, return the stored data.
                return mmkv.getString(encryptedKey, null);
            }
        } catch (Exception e) {
            // Any storage failure is logged and reported as a miss, never thrown to the caller.
            L.e(TAG, "Failed to get/decrypt data from MMKV for key: " + encryptedKey, e);
        }
        return null;
    }

    /**
     * Generates a unique key for a given ThingApiParams instance using SHA256.
     *
     * @param params The request parameters.
     * @return A SHA256 key string.
     */
    public String generateKey(ThingApiParams params) {
        // The hash input is API name and version, then each sorted parameter key and value, then
        // the current language. The same request therefore maps to a different entry per language.
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(params.getApiName()).append(params.getApiVersion());
        
        // A TreeMap sorts parameter names, so JSON insertion order does not change the key.
        // Business params go in second and replace post data values with the same name.
        TreeMap<String, Object> map = new TreeMap<>();

        JSONObject postData = params.getPostData();
        if (postData != null && !postData.isEmpty()) {
            map.putAll(postData.getInnerMap());
        }

        JSONObject businessParams = params.getBusinessParams();
        if (businessParams != null && !businessParams.isEmpty()) {
            map.putAll(businessParams.getInnerMap());
        }
        
        Set<String> cacheKeyBlacklist = params.getCacheKeyBlacklist();
        if (!map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                // Blacklisted names are left out together with their values, so requests differing
                // only in those parameters share one entry.
                if (key != null && cacheKeyBlacklist != null && cacheKeyBlacklist.contains(key)) {
                    continue;
                }
                keyBuilder.append(key);
                // A null value adds only its name to the hash input.
                if (entry.getValue() != null) {
                    keyBuilder.append(String.valueOf(entry.getValue()));
                }
            }
        }

        String lang = ThingUtil.getLang(ThingSmartNetWork.mAppContext);
        if (!TextUtils.isEmpty(lang)) {
            keyBuilder.append(lang);
        }

        return SHA256Util.sha256(keyBuilder.toString());
    }

    /**
     * Generates a prefix key for grouping cache entries by API name and version.
     *
     * @param apiName    The name of the API interface.
     * @param apiVersion The version of the API.
     * @return The generated prefix key.
     */
    public String generatePrefixKey(@NonNull String apiName, @Nullable String apiVersion) {
        // A null version becomes the text "null", so a null version and the string "null" fall
        // into the same group.
        return TextAndConfigUtils.newBuilderWithStrings(PREFIX_KEY_PREFIX, apiName, "_").append(apiVersion == null ? "null" : apiVersion).toString();

    }

    /**
     * Retrieves the cache data and passes it to the callback.
     *
     * @param encryptedKey The key for the cache entry.
     * @param callback     The callback to be invoked with the result.
     */
    public void get(String encryptedKey, @NonNull CacheCallback callback) {
        // Runs on the calling thread; the callback fires before this method returns.
        String result = getSync(encryptedKey);
        callback.onResult(result);
    }

    /**
     * Synchronously saves the data with its expiration time to the cache.
     *
     * @param encryptedKey The key for the cache entry.
     * @param prefixKey    The prefix key for grouping.
     * @param encryptedData The data to be cached.
     * @param ttlSeconds   The Time-To-Live for the cache entry in seconds.
     */
    public void put(String encryptedKey, String prefixKey, String encryptedData, long ttlSeconds) {
        // 1. Save the actual data.
        mmkv.putString(encryptedKey, encryptedData);

        // 2. Save the expiration metadata with the suffix.
        long expirationTimestamp = System.currentTimeMillis() + (ttlSeconds * 1000);
        mmkv.putLong(encryptedKey + META_KEY_SUFFIX, expirationTimestamp);

        // 3. Update the prefix set so entries can be removed by group.
        synchronized (this) {
            Set<String> keySet = mmkv.getStringSet(prefixKey, new HashSet<>());
            if (keySet != null) {
                keySet.add(encryptedKey);
                mmkv.putStringSet(prefixKey, keySet);
            }
        }
    }

    /**
     * Removes a single cache entry.
     *
     * @param params The request parameters.
     */
    public void removeCache(@NonNull ThingApiParams params) {
        // Deletion goes through ThingExecutor and may not be finished when this returns.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> removeCacheInternal(params));
    }

    private void removeCacheInternal(ThingApiParams params) {
        // The key is rebuilt from params and the current language. It only matches an entry stored
        // with the same parameters and language.
        String encryptedKey = generateKey(params);
        String prefixKey = generatePrefixKey(params.getApiName(), params.getApiVersion());

        mmkv.remove(encryptedKey);
        // Also remove the metadata key.
        mmkv.remove(encryptedKey + META_KEY_SUFFIX);

        synchronized (this) {
            Set<String> keySet = mmkv.getStringSet(prefixKey, null);
            if (keySet != null) {
                keySet.remove(encryptedKey);
                // Drops the group entry once its last key is gone, so no empty sets stay behind.
                if (keySet.isEmpty()) {
                    mmkv.remove(prefixKey);
                } else {
                    mmkv.putStringSet(prefixKey, keySet);
                }
            }
        }
    }

    /**
     * Removes all cache entries associated with a given API name and version.
     *
     * @param apiName    The API name.
     * @param apiVersion The API version.
     */
    public void removeCache(@NonNull String apiName, @Nullable String apiVersion) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> removePrefixCacheInternal(apiName, apiVersion));
    }

    private void removePrefixCacheInternal(String apiName, String apiVersion) {
        String prefixKey = generatePrefixKey(apiName, apiVersion);
        synchronized (this) {
            Set<String> keySet = mmkv.getStringSet(prefixKey, null);
            if (keySet != null) {
                for (String encryptedKey : keySet) {
                    mmkv.remove(encryptedKey);
                    // Also remove the associated metadata keys.
                    mmkv.remove(encryptedKey + META_KEY_SUFFIX);
                }
            }
            // The group entry is removed even if no key set was stored.
            mmkv.remove(prefixKey);
        }
    }

    /**
     * Clears all data from the cache.
     */
    public void clearAll() {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> clearAllInternal());
    }

    private void clearAllInternal() {
        mmkv.clear();
    }
}
