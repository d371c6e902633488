package com.calverex.smart.android.common.cdmwifi;

import android.content.Context;
import android.content.IntentSender;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectionListener;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiPermissionResult;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiAssociationRequest;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiConnectRequest;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * CDM WiFi Manager - Unified entry point for all CDM WiFi functionality.
 * <p>
 * Combines {@link CdmWifiAssociator} and {@link CdmWifiConnector} with device persistence.
 * <p>
 * <b>Minimum SDK:</b> API 26 (Android 8.0) for association, API 29 (Android 10) for auto-connect.
 *
 * @see CdmWifiAssociator
 * @see CdmWifiConnector
 * @see CdmWifiDeviceStorage
 */
public class CdmWifiManager {

    private static final String TAG = "CdmWifiManager";

    /**
     * Returned by getVersion.
     */
    public static final String VERSION_2 = "1.1.0";

    @NonNull
    private final Context context;
    @NonNull
    private final CdmWifiDeviceStorage storage;

    @Nullable
    private final CdmWifiAssociator associator;

    @Nullable
    private final CdmWifiConnector connector;

    private final AtomicBoolean isReleased = new AtomicBoolean(false);

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    public CdmWifiManager(@NonNull Context context) {
        // Only this field holds the application context. The associator and connector below
        // receive the context exactly as passed in.
        this.context = context.getApplicationContext();
        // Throws IllegalStateException when the SDK is not initialized, so this constructor does
        // too.
        this.storage = new CdmWifiDeviceStorage();
        // associator is null below API 26 and connector is null below API 29. Public methods check
        // for null before using them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.associator = new CdmWifiAssociator(context);
        } else {
            this.associator = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.connector = new CdmWifiConnector(context);
        } else {
            this.connector = null;
        }
    }

    /**
     * Save or update device info.
     */
    private void saveDeviceIfValid(@NonNull String deviceId, @Nullable String ssid,
                                   @NonNull CdmWifiSecurityType securityType, int frequency) {
        // Empty IDs and events that arrive after release are dropped without notice.
        if (deviceId.isEmpty() || isReleased.get()) {
            return;
        }
        storage.saveDevice(deviceId, ssid, securityType, frequency);
    }

    @NonNull
    private ICdmAssociationCallback wrapAssociationCallback(
            @NonNull final ICdmAssociationCallback callback) {

        return new ICdmAssociationCallback() {

            @Override
            public void onAssociationCreated(@NonNull String bssid, @Nullable String ssid) {
                // OPEN and frequency 0 are placeholders for devices with no stored record. A
                // repeat association keeps the previously stored security type and frequency.
                // The device is saved before forwarding, so the caller's callback can already read
                // it from storage.
                CdmWifiDevice stored = storage.getDevice(bssid);
                saveDeviceIfValid(bssid, ssid,
                        stored != null ? stored.getSecurityType() : CdmWifiSecurityType.OPEN,
                        stored != null ? stored.getFrequency() : 0);

                // Forward event
                callback.onAssociationCreated(bssid, ssid);

            }

            @Override
            public void onAssociationPending(@NonNull IntentSender intentSender) {
                // Only the creation event is persisted. Pending and failure events are forwarded
                // unchanged.
                callback.onAssociationPending(intentSender);
            }

            @Override
            public void onFailure(@NonNull CdmWifiError error, @NonNull String errorMessage) {
                callback.onFailure(error, errorMessage);
            }

        };
    }

    @NonNull
    private ICdmWifiConnectCallback wrapConnectCallback(
            @NonNull CdmWifiConnectRequest request,
            @NonNull final ICdmWifiConnectCallback callback) {

        return new ICdmWifiConnectCallback() {
            // The security type comes from the original request and the frequency is stored as 0.
            // The device is saved before the caller is notified.
            @Override
            public void onConnectSuccess(@NonNull String ssid, @NonNull String bssid) {
                // Save device (use BSSID as key).
                saveDeviceIfValid(bssid, ssid, request.getSecurityType(), 0);
                callback.onConnectSuccess(ssid, bssid);
            }

            @Override
            public void onConnectFailed(@NonNull CdmWifiError error, @NonNull String reason) {
                callback.onConnectFailed(error, reason);
            }

            @Override
            public void onConnecting(@NonNull String ssid) {
                callback.onConnecting(ssid);
            }
        };
    }

    /**
     * Get the library version.
     *
     * @return Version string.
     */
    @NonNull
    public static String getVersion() {
        return VERSION_2;
    }

    /**
     * Check if CDM WiFi association is supported (API 26+).
     *
     * @return {@code true} if supported.
     */
    public static boolean isSupported() {
        return CdmWifiPermissionHelper.isSupported();
    }

    /**
     * Check if programmatic WiFi connection is supported (API 29+).
     * <p>
     * On Android 10+, connect via {@link #connectToWifi(String, String, com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback)}.
     *
     * @return {@code true} if {@link Build.VERSION_CODES#Q} or higher.
     */
    public static boolean isConnectSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Get required runtime permissions.
     *
     * @return A non-null permission array.
     */
    @NonNull
    public static String[] getRequiredPermissions() {
        return CdmWifiPermissionHelper.getRequiredPermissions();
    }

    /**
     * Check permissions.
     *
     * @param context A non-null context.
     * @return A non-null permission check result.
     */
    @NonNull
    public static CdmWifiPermissionResult checkPermissions(@NonNull Context context) {
        return CdmWifiPermissionHelper.checkPermissions(context);
    }

    /**
     * Check if WiFi is enabled.
     *
     * @param context A non-null context.
     * @return {@code true} if WiFi is enabled, {@code false} otherwise.
     */
    public static boolean isWifiEnabled(@NonNull Context context) {
        return CdmWifiPermissionHelper.isWifiEnabled(context);
    }

    /**
     * Request CDM association for Wi-Fi devices matching any of the given prefixes.
     *
     * @param callback Callback to receive association events.
     * @param ssids    Target device SSID prefixes.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void requestAssociation(@NonNull final ICdmAssociationCallback callback,
                                   @NonNull String... ssids) {
        requestAssociation(CdmWifiAssociationRequest.withPrefixes(ssids), callback);
    }

    /**
     * Request CDM association for Wi-Fi devices matching the given prefix.
     *
     * @param ssid     Target device SSID prefix.
     * @param callback Callback to receive association events.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void requestAssociation(@NonNull String ssid, @NonNull final ICdmAssociationCallback callback) {
        requestAssociation(CdmWifiAssociationRequest.withPrefix(ssid), callback);
    }

    /**
     * Request CDM association with a full request configuration.
     *
     * @param req      A non-null association request.
     * @param callback Callback to receive association events.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void requestAssociation(@NonNull CdmWifiAssociationRequest req,
                                   @NonNull final ICdmAssociationCallback callback) {
        // The read lock spans the released check and the associator call, so release() (write
        // lock) cannot run in between, while several requests can still run at once. Callbacks
        // invoked synchronously here hold the read lock and must not call release(), because a
        // read lock cannot be upgraded to the write lock.
        rwLock.readLock().lock();
        try {
            if (isReleased.get()) {
                callback.onFailure(CdmWifiError.RELEASED, "Resources released");
                return;
            }
            if (associator == null) {
                callback.onFailure(CdmWifiError.UNSUPPORTED_VERSION,
                        "CDM WiFi requires Android 8.0 (API 26) or higher");
                return;
            }
            // Notify scan start so callers can update UI (optional).
            callback.onScanStarted();

            // Wrap callback to persist discovered devices
            ICdmAssociationCallback wrappedCallback = wrapAssociationCallback(callback);

            // Request association
            associator.requestAssociation(req, wrappedCallback);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Disassociate a device by BSSID.
     *
     * @param bssid Target device BSSID.
     * @return {@code true} if disassociation was initiated successfully.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean disassociate(@NonNull String bssid) {
        // Not guarded by the lock. The stored entry is removed only when the associator reports
        // success.
        if (isReleased.get() || associator == null) {
            return false;
        }
        boolean result = associator.disassociate(bssid);
        if (result) {
            // Remove device info
            storage.removeDevice(bssid);
        }
        return result;
    }

    /**
     * Disassociate a device by association id.
     *
     * @param associationId Association id.
     * @return {@code true} if disassociation was initiated successfully.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean disassociateById(int associationId) {
        // Leaves stored device info untouched, unlike disassociate(String).
        return !isReleased.get() && associator != null && associator.disassociateById(associationId);
    }

    /**
     * Get all currently associated devices.
     * <p>
     * Falls back to the stored devices when association is unavailable.
     *
     * @return List of associated devices.
     */
    @NonNull
    public List<CdmWifiDevice> getAssociatedDevices() {
        // Returns a new mutable list in every branch, unlike getAllDeviceInfo, which returns
        // unmodifiable lists.
        if (isReleased.get()) {
            return new ArrayList<>();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || associator == null) {
            return new ArrayList<>(storage.getAllDevices());
        }

        List<CdmWifiDevice> associated = associator.getAssociatedDevices();
        List<CdmWifiDevice> result = new ArrayList<>();

        // Build a quick lookup from storage (case-insensitive key)
        Map<String, CdmWifiDevice> storageMap = new HashMap<>();
        // Keyed by uppercase BSSID so that stored and associated entries match regardless of case.
        for (CdmWifiDevice device : storage.getAllDevices()) {
            storageMap.put(device.getBssid().toUpperCase(), device);
        }

        // Merge associated and stored metadata
        for (CdmWifiDevice assocDevice : associated) {
            // The result contains only currently associated devices. Stored devices that are no
            // longer associated are left out.
            String bssid = assocDevice.getBssid().toUpperCase();
            CdmWifiDevice storedDevice = storageMap.get(bssid);
            CdmWifiDevice.Builder builder = new CdmWifiDevice.Builder()
                    .setBssid(bssid)
                    .setAssociationId(assocDevice.getAssociationId())
                    .setConnected(isDeviceConnected(bssid));

            if (storedDevice != null) {
                // A stored SSID takes precedence over the associator's SSID. Security type and
                // frequency come only from storage, and builder defaults apply when nothing is
                // stored.
                builder.setSsid(storedDevice.getSsid() != null ? storedDevice.getSsid() : assocDevice.getSsid())
                        .setSecurityType(storedDevice.getSecurityType())
                        .setFrequency(storedDevice.getFrequency());
            } else {
                builder.setSsid(assocDevice.getSsid());
            }

            result.add(builder.build());
        }

        return result;
    }

    /**
     * Check whether a device is associated.
     *
     * @param bssid Target device BSSID.
     * @return {@code true} if associated.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean isDeviceAssociated(@NonNull String bssid) {
        return !isReleased.get() && associator != null && associator.isDeviceAssociated(bssid);
    }

    /**
     * Get associated device count.
     *
     * @return Device count.
     */
    public int getAssociatedDeviceCount() {
        // Runs the full merge, including a connection check per device, just to count.
        return getAssociatedDevices().size();
    }

    /**
     * Connect to a Wi-Fi network.
     *
     * @param request WiFi connection request.
     * @param callback Callback to receive connection results and updates.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public void connectToWifi(@NonNull CdmWifiConnectRequest request, @NonNull ICdmWifiConnectCallback callback) {
        // Same locking rule as requestAssociation: callbacks fired synchronously run under the
        // read lock and must not call release().
        rwLock.readLock().lock();
        try {
            if (isReleased.get()) {
                callback.onConnectFailed(CdmWifiError.RELEASED, "Resources released");
                return;
            }
            if (connector == null) {
                callback.onConnectFailed(CdmWifiError.UNSUPPORTED_VERSION,
                        "WiFi connection requires Android 10 (API 29) or higher");
                return;
            }
            // Wrap callback so successful connections can be persisted.
            ICdmWifiConnectCallback wrappedCallback = wrapConnectCallback(request, callback);
            // Request connection.
            connector.connect(request, wrappedCallback);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Connect to a Wi‑Fi network with security type automatically determined.
     *
     * <p>The security type is chosen based on whether a non-empty password is provided:
     * <ul>
     *     <li>Non-empty password → WPA request</li>
     *     <li>Empty/null password → Open network request</li>
     * </ul>
     * </p>
     *
     * @param ssid     The target device's SSID.
     * @param password The password, or empty/null for an open network.
     * @param callback Callback to receive connection results and updates.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public void connectToWifi(@NonNull String ssid,
                              @Nullable String password,
                              @NonNull ICdmWifiConnectCallback callback) {
        CdmWifiConnectRequest request;
        // Null or empty means an open network. A whitespace-only password is non-empty and
        // produces a WPA request.
        if (password != null && !password.isEmpty()) {
            // Has password - use WPA.
            request = CdmWifiConnectRequest.wpa(ssid, password);
        } else {
            // No password - open network.
            request = CdmWifiConnectRequest.openNetwork(ssid);
        }
        connectToWifi(request, callback);
    }

    /**
     * Connect to a WPA Wi-Fi network.
     *
     * @param ssid     SSID.
     * @param password Password.
     * @param userId   Additional WPA request parameter.
     * @param callback Callback to receive connection results and updates.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public void connectToWifi(@NonNull String ssid, @NonNull String password, @NonNull String userId,
                              @NonNull ICdmWifiConnectCallback callback) {
        connectToWifi(CdmWifiConnectRequest.wpa(ssid, password, userId), callback);
    }

    /**
     * Disconnect current connection requests.
     */
    public void disconnect() {
        // Does nothing after release or below API 29.
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.disconnect();
        }
    }

    /**
     * Get the current WiFi SSID.
     *
     * @return Current SSID, or {@code null} if not connected.
     */
    @Nullable
    public String getCurrentSsid() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return connector.getCurrentSsid();
    }

    /**
     * Get the current WiFi BSSID.
     *
     * @return Current BSSID, or {@code null} if not connected.
     */
    @Nullable
    public String getCurrentBssid() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return connector.getCurrentBssid();
    }

    /**
     * Check whether WiFi is connected.
     *
     * @return {@code true} if connected.
     */
    public boolean isConnected() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return connector.isConnected();
    }

    /**
     * Check whether the specified BSSID is currently connected.
     * <p>
     * Comparison is case-insensitive (BSSID addresses are hex strings).
     *
     * @param bssid Target device BSSID.
     * @return {@code true} if connected to that BSSID.
     */
    public boolean isDeviceConnected(@NonNull String bssid) {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        String currentBssid = connector.getConnectedBssid();
        // If no BSSID is connected, the result is false for every input.
        return currentBssid != null && currentBssid.equalsIgnoreCase(bssid);
    }

    /**
     * Register a WiFi connection listener.
     * <p>
     * You can register multiple listeners to observe the same event stream.
     * See {@link CdmWifiConnector#registerConnectionListener(ICdmWifiConnectionListener)}
     * for details.
     *
     * @param listener A non-null WiFi connection listener.
     */
    public void registerConnectionListener(@NonNull ICdmWifiConnectionListener listener) {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.registerConnectionListener(listener);
        }
    }

    /**
     * Unregister a WiFi connection listener.
     *
     * @param listener A non-null WiFi connection listener.
     */
    public void unregisterConnectionListener(@NonNull ICdmWifiConnectionListener listener) {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.unregisterConnectionListener(listener);
        }
    }

    /**
     * Unregister all observers.
     * <p>
     * Deprecated: use {@link #unregisterConnectionListener(ICdmWifiConnectionListener)}
     * instead to avoid removing other modules' listeners.
     */
    @Deprecated
    public void unregisterConnectionListener() {
        // Removes every listener on the connector, including those registered by other callers.
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.unregisterAllConnectionListeners();
        }
    }

    /**
     * Get the saved device information by BSSID.
     *
     * @param bssid Target device BSSID (case-insensitive).
     * @return Device info, or {@code null} if not found.
     */
    @Nullable
    public CdmWifiDevice getDeviceInfo(@NonNull String bssid) {
        if (isReleased.get()) {
            return null;
        }
        return storage.getDevice(bssid);
    }

    /**
     * Get the WiFi security type for the specified device.
     * <p>
     * Convenience method that avoids retrieving the full device info object.
     *
     * @param bssid Target device BSSID (case-insensitive).
     * @return Security type ({@link CdmWifiSecurityType#OPEN} if not found).
     */
    @NonNull
    public CdmWifiSecurityType getDeviceSecurityType(@NonNull String bssid) {
        if (isReleased.get()) {
            // After release this is indistinguishable from a device actually stored as OPEN.
            return CdmWifiSecurityType.OPEN;
        }
        return storage.getSecurityType(bssid);
    }

    /**
     * Get the SSID for the specified device.
     *
     * @param bssid Target device BSSID (case-insensitive).
     * @return SSID string, or {@code null} if not found.
     */
    @Nullable
    public String getDeviceSsid(@NonNull String bssid) {
        if (isReleased.get()) {
            return null;
        }
        return storage.getSsid(bssid);
    }

    /**
     * Save or update the device info (SSID, security type, frequency).
     *
     * @param bssid Device BSSID.
     * @param ssid Device SSID.
     * @param securityType WiFi security type.
     * @param frequency WiFi frequency (MHz). Use 0 if unknown.
     */
    public void saveDeviceInfo(@NonNull String bssid, @Nullable String ssid,
                               @NonNull CdmWifiSecurityType securityType, int frequency) {
        if (isReleased.get()) {
            return;
        }
        storage.saveDevice(bssid, ssid, securityType, frequency);
    }

    /**
     * Save or update the full device object.
     *
     * @param device Device info.
     */
    public void saveDeviceInfo(@NonNull CdmWifiDevice device) {
        if (isReleased.get()) {
            return;
        }
        storage.saveDevice(device);
    }

    /**
     * Remove device info by BSSID.
     *
     * @param bssid Device BSSID.
     * @return {@code true} if device info was found and removed.
     */
    public boolean removeDeviceInfo(@NonNull String bssid) {
        if (isReleased.get()) {
            return false;
        }
        return storage.removeDevice(bssid);
    }

    /**
     * Clear all saved device info.
     */
    public void clearAllDeviceInfo() {
        if (!isReleased.get()) {
            storage.clearAll();
        }
    }

    /**
     * Get all saved device info.
     *
     * @return List of device info.
     */
    @NonNull
    public List<CdmWifiDevice> getAllDeviceInfo() {
        if (isReleased.get()) {
            // An immutable empty list, matching the unmodifiable list that storage returns.
            return Collections.emptyList();
        }
        return storage.getAllDevices();
    }

    /**
     * Get the number of saved devices.
     *
     * @return Device count.
     */
    public int getDeviceCount() {
        if (isReleased.get()) {
            return 0;
        }
        return storage.getDeviceCount();
    }

    /**
     * Check whether device info exists for the given BSSID.
     *
     * @param bssid Device BSSID.
     * @return {@code true} if device info exists.
     */
    public boolean hasDeviceInfo(@NonNull String bssid) {
        if (isReleased.get()) {
            return false;
        }
        return storage.hasDevice(bssid);
    }

    /**
     * Get the current connected SSID.
     *
     * @return Connected SSID, or null if not connected.
     */
    @Nullable
    public String getConnectedSsid() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return connector.getConnectedSsid();
    }

    /**
     * Get the BSSID of the currently connected device.
     *
     * <h3>Example</h3>
     * <pre>{@code
     * String connectedBssid = cdmWifiManager.getConnectedBssid();
     * if (connectedBssid != null) {
     *     CdmWifiSecurityType securityType = cdmWifiManager.getDeviceSecurityType(connectedBssid);
     * }
     * }</pre>
     *
     * @return BSSID of the connected device, or {@code null} if not connected.
     */
    @Nullable
    public String getConnectedBssid() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return connector.getConnectedBssid();
    }

    /**
     * Get the current connection RSSI.
     *
     * @return RSSI, or 0 if unavailable.
     */
    public int getCurrentRssi() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Unavailable RSSI is reported as 0, whereas link speed and frequency use -1.
            return 0;
        }
        return connector.getCurrentRssi();
    }

    /**
     * Get the link speed for the current connection.
     *
     * @return Link speed (Mbps), or -1 if unavailable.
     */
    public int getCurrentLinkSpeed() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        return connector.getCurrentLinkSpeed();
    }

    /**
     * Get the current connection frequency.
     *
     * @return Frequency (MHz), or -1 if unavailable.
     */
    public int getCurrentFrequency() {
        if (isReleased.get() || connector == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        return connector.getCurrentFrequency();
    }

    /**
     * Get the {@link Context} bound to this manager.
     *
     * @return Application context.
     */
    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Check whether resources had been released.
     *
     * @return {@code true} if released.
     */
    public boolean isReleased() {
        return isReleased.get();
    }

    /**
     * Release resources.
     * <p>
     * Call this when the Activity/Fragment is destroyed.
     */
    public void release() {
        // Acquire the write lock before mutating released state and resources.
        rwLock.writeLock().lock();
        // The write lock waits for in-flight requestAssociation and connectToWifi calls to leave
        // before state changes.
        try {
            // Only release once.
            if (isReleased.compareAndSet(false, true)) {
                // After this point every public method returns its default value. Saved devices
                // remain on disk for a new manager.
                L.i(TAG, "Releasing resources");
                if (connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    connector.release();
                }
                // Writes the device list even when nothing is dirty, so the stored list matches
                // the cache at release.
                storage.flush();
            }
        } finally {
            rwLock.writeLock().unlock();
        }
    }
}
