package com.calverex.smart.android.common.cdmwifi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * CDM WiFi device storage manager.
 * <p>
 * Responsible for:
 * - Persisting device info (BSSID, SSID, security type, frequency) to MMKV.
 * - Querying device info (for config package construction).
 * - Managing device lifecycle (add, remove, clear).
 */
public class CdmWifiDeviceStorage {

    private static final String TAG = "CdmWifiDeviceStorage";

    /** MMKV key prefix for CDM WiFi data. */
    private static final String MMKV_KEY_PREFIX = "thing_cdm_wifi_";

    /** Storage key for associated devices list. */
    private static final String KEY_DEVICES = "associated_devices";

    /** Storage key for storage format version. */
    private static final String KEY_VERSION = "storage_version";

    /** Current storage format version. */
    private static final int CURRENT_VERSION = 2;

    private final MMKVManager mmkvManager;

    /** In-memory cache for device list (performance optimization). */
    private final Map<String, CdmWifiDevice> cache = new ConcurrentHashMap<>();
    /**
     * Set by the first caller of ensureCacheInitialized, reset only by refresh, and forced to true
     * by clearAll so later reads never reload the removed data.
     */
    private final AtomicBoolean cacheInitialized = new AtomicBoolean(false);

    /** Lock for synchronizing MMKV writes. */
    private final Object persistLock = new Object();

    /** Flag to indicate if cache needs to be persisted. */
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    /**
     * Throws IllegalStateException until the SDK application is available, so anything
     * constructing this storage, including CdmWifiManager, fails the same way.
     */
    public CdmWifiDeviceStorage() {
        Application app = ThingSmartSdk.getApplication();
        if (app == null) {
            throw new IllegalStateException(
                    "ThingSmartSdk is not initialized. Please call ThingSmartSdk.init() before using CdmWifiDeviceStorage.");
        }
        this.mmkvManager = new MMKVManager(app, MMKV_KEY_PREFIX, false);
    }

    /**
     * Initialize cache from MMKV if not already done.
     */
    private void ensureCacheInitialized() {
        // Only one thread loads from disk. Any other thread waits on the lock until that load
        // has finished.
        if (cacheInitialized.get()) {
            return;
        }
        synchronized (persistLock) {
            if (!cacheInitialized.get()) {
                loadFromDisk();
                cacheInitialized.set(true);
            }
        }
    }

    /**
     * Load devices from MMKV into memory cache.
     */
    private void loadFromDisk() {
        // Cleared first so that a refresh replaces the cache instead of merging into it.
        cache.clear();

        String jsonString = mmkvManager.getString(KEY_DEVICES, null);
        // A missing or empty value means nothing was saved yet, and the cache stays empty.
        if (jsonString == null || jsonString.isEmpty()) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries for which fromJson returns null are skipped. The key is the BSSID as
                // stored; entries written by this class already hold the normalized form.
                CdmWifiDevice device = CdmWifiDevice.fromJson(jsonArray.getJSONObject(i));
                if (device != null) {
                    cache.put(device.getBssid(), device);
                }
            }
            L.d(TAG, "Loaded " + cache.size() + " devices from MMKV");
        } catch (JSONException e) {
            L.e(TAG, "Failed to parse device data", e);
        }
    }

    /**
     * Mark cache as dirty and persist to disk.
     */
    private void markDirtyAndPersist() {
        // The flag must be set before the call, or persistToDisk returns early without writing.
        dirty.set(true);
        persistToDisk();
    }

    /**
     * Example: " aa:bb:cc:dd:ee:ff " becomes "AA:BB:CC:DD:EE:FF", so both spellings map to one
     * entry.
     */
    @NonNull
    private String normalizeBssid(@NonNull String bssid) {
        // Normalize BSSID to uppercase to avoid duplicates from case differences.
        // Default locale concerns are minimal for hex strings, but Locale.ROOT
        // is preferable for stable canonical identifiers.
        return bssid.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * Persist the current device list to MMKV storage.
     */
    private void persistToDisk() {
        // Lock-free fast path for the case where nothing has changed.
        if (!dirty.get()) {
            return; // Nothing to persist
        }

        // When several threads mark the list dirty together, only the one that clears the flag
        // writes. Its snapshot of cache.values() can already include the others' changes.
        synchronized (persistLock) {
            // Double-check
            if (!dirty.compareAndSet(true, false)) {
                return; // Already persisted by another thread
            }

            try {
                JSONArray jsonArray = new JSONArray();
                for (CdmWifiDevice device : cache.values()) {
                    jsonArray.put(device.toJson());
                }

                mmkvManager.putString(KEY_DEVICES, jsonArray.toString());
                // The version is rewritten after every successful list write.
                mmkvManager.putInt(KEY_VERSION, CURRENT_VERSION);

                L.d(TAG, "Persisted " + cache.size() + " devices to MMKV");
            } catch (JSONException e) {
                L.e(TAG, "Failed to save device data", e);
                // Mark dirty again on failure to allow retry
                dirty.set(true);
            }
        }
    }

    /**
     * Clear all device data.
     * <p>
     * Use when user wants to reset all saved devices.
     */
    public void clearAll() {
        // Clears the memory cache and the stored list but leaves the stored version and the dirty
        // flag as they are.
        cache.clear();
        cacheInitialized.set(true);
        mmkvManager.remove(KEY_DEVICES);
        L.i(TAG, "All devices cleared");
    }

    /**
     * Force flush any pending changes to disk.
     * <p>
     * Call this before the process might be killed or when you want
     * to ensure data is persisted.
     */
    public void flush() {
        // Writes whether or not anything is dirty. Dirty is cleared only after a successful write
        // and stays set if serialization fails.
        dirty.set(true);
        synchronized (persistLock) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (CdmWifiDevice device : cache.values()) {
                    jsonArray.put(device.toJson());
                }
                mmkvManager.putString(KEY_DEVICES, jsonArray.toString());
                mmkvManager.putInt(KEY_VERSION, CURRENT_VERSION);
                dirty.set(false);
                L.d(TAG, "Force flushed " + cache.size() + " devices to MMKV");
            } catch (JSONException e) {
                L.e(TAG, "Force flush failed", e);
            }
        }
    }

    // ==================== Query Methods ====================

    /**
     * Get all saved device info.
     *
     * @return List of device info (a defensive copy).
     */
    @NonNull
    public List<CdmWifiDevice> getAllDevices() {
        ensureCacheInitialized();
        // A snapshot copy that callers cannot modify. Its order follows map iteration, not
        // insertion order.
        return Collections.unmodifiableList(new ArrayList<>(cache.values()));
    }

    /**
     * Get device info by BSSID.
     *
     * @param bssid Device BSSID (case-insensitive).
     * @return Device info, or {@code null} if not found.
     */
    @Nullable
    public CdmWifiDevice getDevice(@NonNull String bssid) {
        ensureCacheInitialized();
        // The lookup uses the normalized form, so surrounding whitespace and letter case are
        // ignored.
        return cache.get(normalizeBssid(bssid));
    }

    /**
     * Get the total number of saved devices.
     *
     * @return Device count.
     */
    public int getDeviceCount() {
        ensureCacheInitialized();
        return cache.size();
    }

    /**
     * Get device frequency by BSSID.
     *
     * @param bssid Device BSSID (case-insensitive).
     * @return Frequency (MHz), or 0 if not found.
     */
    public int getFrequency(@NonNull String bssid) {
        CdmWifiDevice device = getDevice(bssid);
        // Also returns 0 when the device exists but was saved with frequency 0, for example from
        // association events.
        return device != null ? device.getFrequency() : 0;
    }

    /**
     * Get device security type by BSSID.
     *
     * @param bssid Device BSSID (case-insensitive).
     * @return Security type ({@link CdmWifiSecurityType#OPEN} if not found).
     */
    @NonNull
    public CdmWifiSecurityType getSecurityType(@NonNull String bssid) {
        CdmWifiDevice device = getDevice(bssid);
        // A stored OPEN value and a missing device both return OPEN. Use hasDevice to tell them
        // apart.
        return device != null ? device.getSecurityType() : CdmWifiSecurityType.OPEN;
    }

    /**
     * Get device SSID by BSSID.
     *
     * @param bssid Device BSSID.
     * @return SSID string, or {@code null} if not found.
     */
    @Nullable
    public String getSsid(@NonNull String bssid) {
        CdmWifiDevice device = getDevice(bssid);
        // Also returns null when the device exists but was saved without an SSID.
        return device != null ? device.getSsid() : null;
    }

    /**
     * Check whether a device info exists for the given BSSID.
     *
     * @param bssid Device BSSID (case-insensitive).
     * @return {@code true} if device info exists.
     */
    public boolean hasDevice(@NonNull String bssid) {
        ensureCacheInitialized();
        return cache.containsKey(normalizeBssid(bssid));
    }

    /**
     * Force reload from disk (clear cache first).
     * <p>
     * Use when you know the underlying storage has been modified externally.
     */
    public void refresh() {
        // The reload drops any entry whose write failed and that is still only in memory.
        synchronized (persistLock) {
            cacheInitialized.set(false);
            ensureCacheInitialized();
        }
    }

    // ==================== Update Methods ====================

    /**
     * Remove device info for a given BSSID.
     *
     * @param bssid Target device BSSID.
     * @return {@code true} if it was removed.
     */
    public boolean removeDevice(@NonNull String bssid) {
        ensureCacheInitialized();

        String normalizedBssid = normalizeBssid(bssid);
        // Storage is written only when an entry was actually removed. An unknown BSSID costs no
        // disk write.
        CdmWifiDevice removed = cache.remove(normalizedBssid);
        if (removed != null) {
            markDirtyAndPersist();
            LogUtils.logInfoPair("Device removed: ", normalizedBssid, TAG);
            return true;
        }
        return false;
    }

    /**
     * Save or update device info.
     * <p>
     * If the device already exists, update it (upsert semantics).
     *
     * @param bssid        Device BSSID.
     * @param ssid         Device SSID.
     * @param securityType WiFi security type.
     * @param frequency    WiFi frequency (MHz).
     */
    public void saveDevice(@NonNull String bssid, @Nullable String ssid, @NonNull CdmWifiSecurityType securityType, int frequency) {
        ensureCacheInitialized();

        String normalizedBssid = normalizeBssid(bssid);
        // The record is built only from these arguments. Nothing from an existing entry for this
        // BSSID is kept.
        CdmWifiDevice device = new CdmWifiDevice.Builder()
                .setBssid(normalizedBssid)
                .setSsid(ssid)
                .setSecurityType(securityType)
                .setFrequency(frequency)
                .setUpdateTime(System.currentTimeMillis())
                .build();

        cache.put(normalizedBssid, device);
        markDirtyAndPersist();

        L.i(TAG, "Device saved: BSSID=" + normalizedBssid + ", SSID=" + ssid + ", Security=" + securityType);
    }

    /**
     * Save or update a full device object.
     * <p>
     * Prefer this method when you want to save multiple device fields at once.
     *
     * @param device Device info to save.
     */
    public void saveDevice(@NonNull CdmWifiDevice device) {
        ensureCacheInitialized();

        // getBssid() must not be null here, because normalizeBssid calls trim on it.
        String bssid = normalizeBssid(device.getBssid());

        // Build to enforce normalized identity fields.
        CdmWifiDevice normalized = device.copy()
                .setBssid(bssid)
                .setUpdateTime(System.currentTimeMillis())
                .build();

        // The key and the stored BSSID are both normalized, and updateTime is always replaced with
        // the current time.
        cache.put(bssid, normalized);
        markDirtyAndPersist();

        L.i(TAG, "Device saved: " + normalized);
    }

    /**
     * Update device security type.
     *
     * @param bssid        Device BSSID.
     * @param securityType New security type.
     * @return {@code true} if updated successfully.
     */
    public boolean updateSecurityType(@NonNull String bssid, @NonNull CdmWifiSecurityType securityType) {
        ensureCacheInitialized();
        String normalizedBssid = normalizeBssid(bssid);
        // Updates only apply to existing entries. Otherwise they return false and write nothing.
        CdmWifiDevice existing = cache.get(normalizedBssid);
        if (existing == null) {
            return false;
        }

        CdmWifiDevice updated = existing.copy()
                .setSecurityType(securityType)
                .setUpdateTime(System.currentTimeMillis())
                .build();

        cache.put(normalizedBssid, updated);
        markDirtyAndPersist();
        return true;
    }

    /**
     * Update device SSID (if changed after saving).
     *
     * @param bssid Device BSSID.
     * @param newSsid New SSID.
     * @return {@code true} if updated successfully.
     */
    public boolean updateSsid(@NonNull String bssid, @Nullable String newSsid) {
        ensureCacheInitialized();
        String normalizedBssid = normalizeBssid(bssid);
        CdmWifiDevice existing = cache.get(normalizedBssid);
        if (existing == null) {
            return false;
        }

        CdmWifiDevice updated = existing.copy()
                .setSsid(newSsid)
                .setUpdateTime(System.currentTimeMillis())
                .build();

        cache.put(normalizedBssid, updated);
        markDirtyAndPersist();
        return true;
    }
}
