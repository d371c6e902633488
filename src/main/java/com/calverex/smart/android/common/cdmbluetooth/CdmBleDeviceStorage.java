package com.calverex.smart.android.common.cdmbluetooth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device storage module for CDM Bluetooth.
 */
public class CdmBleDeviceStorage {

    /**
     * MMKV storage prefix.
     */
    private static final String MMKV_KEY_PREFIX = "thing_cdm_ble_";

    /**
     * Key for storing device list in MMKV.
     */
    private static final String KEY_DEVICES = "associated_devices";

    /**
     * Key for storing storage version in MMKV.
     */
    private static final String KEY_VERSION = "storage_version";

    /**
     * Current storage version.
     */
    private static final int CURRENT_VERSION = 1;

    /**
     * Tag for logging.
     */
    private static final String TAG = "CdmBleDeviceStorage";

    /**
     * In-memory cache of associated devices keyed by normalized MAC address.
     */
    private final Map<String, DeviceInfo> cache = new ConcurrentHashMap<>();

    /**
     * Flag indicating whether the cache has been loaded from disk.
     */
    private final AtomicBoolean cacheInitialized = new AtomicBoolean(false);

    /**
     * Flag indicating whether the cache has unpersisted changes.
     */
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    /**
     * Lock object for synchronizing persisting to MMKV.
     */
    private final Object persistLock = new Object();

    private final MMKVManager mmkvManager;

    /**
     * Reads and writes go through an MMKV store under the "thing_cdm_ble_" prefix.
     */
    public CdmBleDeviceStorage() {
        this.mmkvManager = new MMKVManager(ThingSmartSdk.getApplication(), MMKV_KEY_PREFIX, false);
    }

    /**
     * Ensure the memory cache is initialized from disk.
     */
    private void ensureCacheInitialized() {
        // Only the first caller after construction or refresh() loads from disk; later calls use
        // the cache as it is.
        if (cacheInitialized.get()) {
            return;
        }
        synchronized (cacheInitialized) {
            if (!cacheInitialized.get()) {
                loadFromDisk();
                cacheInitialized.set(true);
            }
        }
    }

    private void loadFromDisk() {
        // Cleared first so a reload drops entries no longer stored.
        cache.clear();
        String json = mmkvManager.getString(KEY_DEVICES, null);
        // Nothing stored yet leaves an empty cache and is not treated as an error.
        if (json == null || json.isEmpty()) {
            return;
        }

        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                // Entries that fail to parse are skipped. A parse error partway through keeps the
                // entries read so far.
                DeviceInfo info = DeviceInfo.fromJson(arr.getJSONObject(i));
                if (info != null) {
                    cache.put(info.address, info);
                }
            }
            L.d(TAG, "Loaded " + cache.size() + " devices from MMKV");
        } catch (JSONException e) {
            L.e(TAG, "Failed to parse device data", e);
        }
    }

    private void markDirtyAndPersist() {
        // Set before persisting so persistToDisk does not take its early return.
        dirty.set(true);
        persistToDisk();
    }

    private void persistToDisk() {
        // Checked without the lock so calls with nothing to write do not block.
        if (!dirty.get()) {
            return;
        }

        synchronized (persistLock) {
            // Checked again under the lock so that when several callers race, only one of them
            // writes. Each write stores the whole cache, not only the changed entry.
            if (!dirty.compareAndSet(true, false)) {
                return;
            }

            try {
                JSONArray arr = new JSONArray();
                for (DeviceInfo info : cache.values()) {
                    arr.put(info.toJson());
                }
                mmkvManager.putString(KEY_DEVICES, arr.toString());
                mmkvManager.putInt(KEY_VERSION, CURRENT_VERSION);
                L.d(TAG, "Persisted " + cache.size() + " devices to MMKV");
            } catch (JSONException e) {
                L.e(TAG, "Failed to save device data", e);
                // Restored so the next save or flush() tries again.
                dirty.set(true);
            }
        }
    }

    /**
     * Save a device to storage.
     *
     * @param device The CDM Bluetooth device to save.
     */
    public void saveDevice(@NonNull CdmBleDevice device) {
        saveDevice(device.getDeviceType(), device.getName(), device.getAddress(), device.getRssi());
    }

    /**
     * Save a device to storage.
     *
     * @param type    The type of the device.
     * @param name    The name of the device (can be null).
     * @param address The MAC address of the device.
     * @param rssi    The signal strength of the device.
     */
    public void saveDevice(@NonNull CdmBleDeviceType type, @Nullable String name,
                           @NonNull String address, int rssi) {
        ensureCacheInitialized();

        // Every lookup uses the same key form, so one device written in different formats maps to
        // one entry.
        String key = normalizeAddress(address);
        DeviceInfo info = new DeviceInfo(key, type.name(), name, rssi, System.currentTimeMillis());
        // Saving an address already stored replaces that entry completely, including its name.
        cache.put(key, info);
        markDirtyAndPersist();
        L.i(TAG, "Device saved: Address=" + key + ", Name=" + name + ", Type=" + type);
    }

    /**
     * Get all saved devices.
     *
     * @return List of all saved devices. Never null.
     */
    @NonNull
    public List<CdmBleDevice> getAllDevices() {
        ensureCacheInitialized();

        List<CdmBleDevice> devices = new ArrayList<>();
        for (DeviceInfo info : cache.values()) {
            devices.add(info.toCdmBleDevice());
        }

        // A new unmodifiable snapshot; later changes to storage do not show in it. The order
        // follows the map and is not defined.
        return Collections.unmodifiableList(devices);
    }

    /**
     * Get a saved device.
     *
     * @param address The MAC address of the device.
     * @return Device or null if not found.
     */
    @Nullable
    public CdmBleDevice getDevice(@NonNull String address) {
        ensureCacheInitialized();
        DeviceInfo info = cache.get(normalizeAddress(address));
        return info != null ? info.toCdmBleDevice() : null;
    }

    /**
     * Refresh the in-memory cache from disk.
     */
    public void refresh() {
        // Replaces the cache with what is on disk.
        cacheInitialized.set(false);
        ensureCacheInitialized();
    }

    /**
     * Get the number of saved devices.
     *
     * @return The number of saved devices.
     */
    public int getDeviceCount() {
        ensureCacheInitialized();
        return cache.size();
    }

    /**
     * Get a saved device's type.
     *
     * @param address The MAC address of the device.
     * @return Device type or BLE if not found.
     */
    @NonNull
    public CdmBleDeviceType getDeviceType(@NonNull String address) {
        ensureCacheInitialized();
        DeviceInfo info = cache.get(normalizeAddress(address));
        // An unknown address or a missing type gives BLE.
        return (info != null && info.deviceType != null) ? CdmBleDeviceType.fromString(info.deviceType) : CdmBleDeviceType.BLE;
    }

    /**
     * Get a saved device's name.
     *
     * @param address The MAC address of the device.
     * @return Device name or null if not found.
     */
    @Nullable
    public String getName(@NonNull String address) {
        ensureCacheInitialized();
        DeviceInfo info = cache.get(normalizeAddress(address));
        return info != null ? info.name : null;
    }

    /**
     * Get a saved device's signal strength.
     *
     * @param address The MAC address of the device.
     * @return Signal strength or 0 if not found.
     */
    public int getRssi(@NonNull String address) {
        ensureCacheInitialized();
        DeviceInfo info = cache.get(normalizeAddress(address));
        // An unknown address also gives 0, the same as a stored RSSI of 0.
        return info != null ? info.rssi : 0;
    }

    /**
     * Check if a device is saved.
     *
     * @param address The MAC address of the device.
     * @return True if the device is saved, false otherwise.
     */
    public boolean hasDevice(@NonNull String address) {
        ensureCacheInitialized();
        return cache.containsKey(normalizeAddress(address));
    }

    /**
     * Update the name of a saved device.
     *
     * @param address The MAC address of the device.
     * @param name    The new name of the device (can be null).
     * @return True if the name was updated, false otherwise.
     */
    public boolean updateName(@NonNull String address, @Nullable String name) {
        ensureCacheInitialized();
        String key = normalizeAddress(address);
        DeviceInfo info = cache.get(key);
        if (info == null) {
            return false;
        }
        // The cached entry is changed in place, and updateTime is reset to now.
        info.name = name;
        info.updateTime = System.currentTimeMillis();
        markDirtyAndPersist();
        return true;
    }

    /**
     * Update the signal strength of a saved device.
     *
     * @param address The MAC address of the device.
     * @param rssi    The new signal strength of the device.
     * @return True if the signal strength was updated, false otherwise.
     */
    public boolean updateRssi(@NonNull String address, int rssi) {
        ensureCacheInitialized();
        String key = normalizeAddress(address);
        DeviceInfo info = cache.get(key);
        if (info == null) {
            return false;
        }
        info.rssi = rssi;
        info.updateTime = System.currentTimeMillis();
        markDirtyAndPersist();
        return true;
    }

    /**
     * Remove a saved device from storage.
     *
     * @param address The MAC address of the device.
     * @return True if the device was removed, false otherwise.
     */
    public boolean removeDevice(@NonNull String address) {
        ensureCacheInitialized();
        String key = normalizeAddress(address);
        // Only an address that was actually stored causes a write.
        if (cache.remove(key) != null) {
            markDirtyAndPersist();
            L.i(TAG, "Device removed: " + key);
            return true;
        }
        return false;
    }

    /**
     * Clear all saved devices.
     */
    public void clearAll() {
        cache.clear();
        // Marked loaded so the next call does not reload the entries just removed from disk.
        cacheInitialized.set(true);
        mmkvManager.remove(KEY_DEVICES);
        L.i(TAG, "All devices cleared");
    }

    /**
     * Flush in-memory changes to disk.
     */
    public void flush() {
        // Forces a full write even when nothing has changed.
        dirty.set(true);
        persistToDisk();
    }

    @NonNull
    private String normalizeAddress(@NonNull String address) {
        String normalized = MacAddressUtil.normalize(address);
        // When MacAddressUtil gives no result, the input is only trimmed and upper-cased, so "
        // ab:cd " becomes "AB:CD".
        return normalized != null ? normalized : address.trim().toUpperCase();
    }

    /**
     * Inner class representing a saved device.
     */
    public static class DeviceInfo {

        @NonNull
        String address;

        @Nullable
        String deviceType;

        @Nullable
        String name;

        int rssi;

        long updateTime;

        public DeviceInfo(@NonNull String address, String deviceType, @Nullable String name,
                          int rssi, long updateTime) {
            this.address = address;
            this.deviceType = deviceType;
            this.name = name;
            this.rssi = rssi;
            this.updateTime = updateTime;
        }

        @Nullable
        public static DeviceInfo fromJson(@NonNull JSONObject json) {
            try {
                // A missing address throws and the entry is skipped through the catch below.
                String address = json.getString("address");
                if (address == null || address.isEmpty()) {
                    return null;
                }
                String deviceType = json.optString("deviceType", "BLE");
                String name = json.optString("name", "");
                // toJson writes a null name as "", so an empty name comes back as null after
                // reload.
                if (name.isEmpty()) {
                    name = null;
                }
                int rssi = json.optInt("rssi", 0);
                // A missing time becomes the time of loading.
                long updateTime = json.optLong("updateTime", System.currentTimeMillis());
                // Upper-cased only, matching the address form normalizeAddress produced when it
                // was saved.
                return new DeviceInfo(address.toUpperCase(), deviceType, name, rssi, updateTime);
            } catch (JSONException e) {
                return null;
            }
        }

        @NonNull
        public CdmBleDevice toCdmBleDevice() {
            // Every stored device is reported as associated.
            return new CdmBleDevice.Builder()
                    .setDeviceType(CdmBleDeviceType.fromString(deviceType))
                    .setName(name)
                    .setAddress(address)
                    .setRssi(rssi)
                    .setAssociated(true)
                    .build();
        }

        @NonNull
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("address", address);
            // Mirrors fromJson, which defaults a missing type to "BLE".
            json.put("deviceType", deviceType != null ? deviceType : "BLE");
            json.put("name", name != null ? name : "");
            json.put("rssi", rssi);
            json.put("updateTime", updateTime);
            return json;
        }
    }
}
