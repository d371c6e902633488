/*
 * Provides a string key-value store for a plugin, kept in an MMKV store that is separate for each
 * pair of logged-in user id and container environment id, with one shared global MMKV store as a
 * read fallback. getInstance builds the store name from the user id and the environment id, and
 * returns one cached ThingStorageUtils for each name. Writes go only to the per-user store. Reads
 * fall back to the global store when the per-user store lacks the key. clear and remove act on
 * both stores.
 */
package com.calverex.smart.plugin.tunistoragemanager.utils;

import app.device.TextAndConfigUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.mmkv.MMKV;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunistoragemanager.ITYKVStorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(

    types = {IThingUserAggregationPlugin.class}

)
public class ThingStorageUtils implements ITYKVStorageUtils {

    // Name of the shared global MMKV store that getString falls back to, and that clear and remove
    // also change.
    private static final String GLOBAL_KEY = "thing_uni_key_cache";

    private final MMKVManager sMMKVManager;
    private static final String MMKV_KEY_PREFIX = "thing_uni_storage";
    // Holds one instance for each MMKV store name, so repeated getInstance calls for the same user
    // and environment share one MMKVManager.
    private static final Map<String, ThingStorageUtils> instanceCache = new ConcurrentHashMap<>();

    private ThingStorageUtils(@NonNull String mmkvName) {
        this.sMMKVManager = new MMKVManager(MicroContext.getApplication(), mmkvName);
    }

    // A null context, a null extra env or a null env id all count as an empty env id, and a
    // missing user gives an empty uid, so the name is always built from non-null parts. A cached
    // entry is reused. Otherwise a new instance is created and stored under that name before it is
    // read back.
    public static ThingStorageUtils getInstance(TUNIContext tuniContext) {
        String envId = "";
        if (null != tuniContext) {
            TUNIExtraEnv tuniExtraEnv = tuniContext.getExtraEnv();
            if (null != tuniExtraEnv) {
                String envIdTemp = tuniExtraEnv.getEnvId();
                envId = null == envIdTemp ? "" : envIdTemp;
            }
        }
        // The name is built by TextAndConfigUtils.concatFourStrings from the fixed prefix, the
        // uid, a separator and the env id.
        String mmkvName = TextAndConfigUtils.concatFourStrings("thing_uni_storage_", getUid(), "_", envId);
        if (!instanceCache.containsKey(mmkvName) || null == instanceCache.get(mmkvName)) {
            ThingStorageUtils newInstance = new ThingStorageUtils(mmkvName);
            instanceCache.put(mmkvName, newInstance);
        }
        return instanceCache.get(mmkvName);
    }

    // Returns an empty string instead of null at every step where the plugin service, user
    // manager, user or uid is missing.
    private static @NonNull String getUid() {
        IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (null == userAggregationPlugin) {
            return "";
        }
        IUser iUser = userAggregationPlugin.getUserCoreManager();
        if (null == iUser) {
            return "";
        }
        User user = iUser.getUser();
        if (null == user) {
            return "";
        }
        String uid = user.getUid();
        return null == uid ? "" : uid;
    }

    @Override
    public long actualSize() {
        MMKV mMKV = sMMKVManager.mMMKV;
        // Reports 0 when the MMKV handle is null, instead of throwing.
        return null != mMKV ? mMKV.actualSize() : 0;
    }

    @Override
    public boolean clear() {
        // Clears the per-user store and then the whole shared global store, so other users'
        // fallback values are gone too. It always reports true.
        sMMKVManager.clear();
        GlobalMMKVManagerHolder.INSTANCE.clear();
        return true;
    }

    // Lists only keys of the per-user store and leaves out null keys and those that start with
    // "STAMP_". Keys that are present only in the global store are not listed.
    @NonNull
    public List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        if (null != sMMKVManager) {
            MMKV mMKV = sMMKVManager.mMMKV;
            if (null != mMKV) {
                String[] array = mMKV.allKeys();
                if (null != array) {
                    for (String tempKey : array) {
                        if (null != tempKey && !tempKey.startsWith("STAMP_")) {
                            keys.add(tempKey);
                        }
                    }
                }
            }
        }
        return keys;
    }

    @Override
    @Nullable
    public String getString(@NonNull String key) {
        return getString(key, null);
    }

    @Override
    public boolean put(@NonNull String key, String value) {
        // Writes only to the per-user store. The global store is never written here, and the
        // method always returns true.
        sMMKVManager.putString(key,value);
        return true;
    }

    @Override
    public boolean remove(@NonNull String key) {
        sMMKVManager.remove(key);
        // Removes the key from the global store as well, so a later getString cannot fall back to
        // an old global value.
        GlobalMMKVManagerHolder.INSTANCE.remove(key);
        return true;
    }

    @Override
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        // A key that is present in the per-user store wins even when its value equals the default.
        // Only absent keys are looked up in the global store, which also returns defaultValue when
        // it lacks the key.
        if (sMMKVManager.contains(key)) {
            return sMMKVManager.getString(key, defaultValue);
        } else {
            return GlobalMMKVManagerHolder.INSTANCE.getString(key, defaultValue);
        }
    }

    // Holder idiom: INSTANCE is created when the class is first initialized, which is on the first
    // clear, remove or fallback read. JVM class initialization ensures that it is built once.
    public static final class GlobalMMKVManagerHolder {

        private static final MMKVManager INSTANCE = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);

        private GlobalMMKVManagerHolder() {
        }
    }
}
