/*
 * Wraps the Android CompanionDeviceManager to associate, list, look up and remove Wi-Fi companion
 * devices. requestAssociation checks permissions and Wi-Fi state, turns a
 * CdmWifiAssociationRequest into a WifiDeviceFilter and an AssociationRequest, then takes either
 * the API 33+ or the older associate path; every outcome reaches the ICdmAssociationCallback
 * through the shared main-thread handler. Lookup and removal match devices by BSSID compared in
 * upper case, using association IDs on API 33+ and the deprecated string list on older releases.
 * Most public methods return false, -1 or an empty list rather than throwing when permissions are
 * missing or a system call fails.
 */
package com.calverex.smart.android.common.cdmwifi;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.companion.WifiDeviceFilter;
import android.content.Context;
import android.content.IntentSender;
import android.net.MacAddress;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.j;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.bluetooth.CdmApiHelper;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiAssociationRequest;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The class as a whole is annotated for API 26; features of later releases are gated at run time
 * by SDK_INT checks inside each method.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class CdmWifiAssociator {

    private static final String TAG = "CdmWifiAssociator";

    private final CompanionDeviceManager companionDeviceManager;
    private final Context context;
    /**
     * Handler on the main looper, shared by every callback path, so ICdmAssociationCallback
     * methods run on the main thread whichever thread the system or the caller used.
     */
    final Handler mainHandler;

    public CdmWifiAssociator(@NonNull Context context) {
        // Only the application context is kept, so the associator holds no reference to an
        // Activity; the system service is fetched from the context passed in.
        this.context = context.getApplicationContext();
        this.companionDeviceManager = (CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @SuppressLint("NewApi")
    private WifiDeviceFilter buildWifiFilter(@NonNull CdmWifiAssociationRequest request) {
        WifiDeviceFilter.Builder builder = CdmApiHelper.newWifiDeviceFilterBuilder();

        Pattern ssidPattern = request.getSsidPattern();
        if (ssidPattern != null) {
            CdmApiHelper.setNamePattern(builder, ssidPattern);
        }

        String bssid = request.getBssid();
        if (bssid != null && !bssid.isEmpty()) {
            // The BSSID criterion is applied only on API 30+; below that it is logged and dropped,
            // so matching falls back to the SSID pattern alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // MacAddress.fromString rejects malformed text such as "AA:BB:CC" with
                    // IllegalArgumentException; it is rethrown so requestAssociation reports
                    // INVALID_PARAMETER.
                    MacAddress macAddress = MacAddress.fromString(bssid);
                    j.n(builder, macAddress);
                } catch (IllegalArgumentException e) {
                    L.w(TAG, "Invalid BSSID format: " + bssid, e);
                    throw new IllegalArgumentException("Invalid BSSID format: " + bssid);
                }
            } else {
                L.w(TAG, "BSSID filter requires Android 11 (API 30) or higher");
            }
        }

        return builder.build();
    }

    /**
     * Posting rather than calling directly means a failure found synchronously inside
     * requestAssociation still reaches the callback on the main thread, and after
     * requestAssociation has returned when that is the calling thread.
     */
    private void notifyFailure(@NonNull ICdmAssociationCallback callback, @NonNull CdmWifiError error, @NonNull String message) {
        mainHandler.post(() -> callback.onFailure(error, message));
    }

    @SuppressLint("MissingPermission")
    public boolean disassociate(@NonNull String bssid) {
        // Returns false without trying when permissions are missing.
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ the BSSID is first resolved to an association ID; -1 (no match, no
            // permission or a query error) falls through to the BSSID-based call, which is also
            // the only path on older releases.
            int associationId = getAssociationId(bssid);
            if (associationId >= 0) {
                return disassociateById(associationId);
            }

            L.w(TAG, "Failed to get association ID, fallback to legacy method");
        }

        return disassociateLegacy(bssid);
    }

    @SuppressLint("MissingPermission")
    public int disassociateAll() {
        // Works on a snapshot taken before any removal; each entry goes through disassociate, so
        // on API 33+ every device costs a second association lookup. With 3 devices and one failed
        // removal the result is 2.
        List<CdmWifiDevice> devices = getAssociatedDevices();
        int successCount = 0;

        for (CdmWifiDevice device : devices) {
            if (disassociate(device.getBssid())) {
                successCount++;
            }
        }

        LogUtils.appendListSize(devices, TextAndConfigUtils.newBuilderWithIntAndStrings(successCount, "Disassociated all: ", "/"), TAG);
        return successCount;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public boolean disassociateById(int associationId) {
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        try {
            // Any exception from the system call becomes false, so callers cannot tell an unknown
            // ID from other failures.
            companionDeviceManager.disassociate(associationId);
            L.i(TAG, "Device disassociated: ID=" + associationId);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate: ID=" + associationId, e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean disassociateLegacy(@NonNull String bssid) {
        // No permission check here; disassociate performs it before reaching this method.
        try {
            companionDeviceManager.disassociate(bssid);
            L.i(TAG, "Device disassociated (legacy): " + bssid);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate: " + bssid, e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void executeAssociation(@NonNull AssociationRequest request, @NonNull ICdmAssociationCallback callback) {
        // The callback shape differs by release: API 33+ reports a created association and a
        // pending dialog, older releases only a found device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            executeAssociationApi33(request, callback);
        } else {
            executeAssociationLegacy(request, callback);
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void executeAssociationApi33(@NonNull AssociationRequest request, @NonNull ICdmAssociationCallback callback) {
        Handler handler = this.mainHandler;
        CompanionDeviceManager.Callback innerCallback = new CompanionDeviceManager.Callback() {
            public void onAssociationCreated(@NonNull AssociationInfo associationInfo) {
                MacAddress macAddr = associationInfo.getDeviceMacAddress();
                // A device without a MAC yields an empty string rather than null, so
                // onAssociationCreated always gets a non-null BSSID; upper case matches the form
                // used by the lookup methods.
                String bssid = macAddr != null ? macAddr.toString().toUpperCase() : "";

                CharSequence name = associationInfo.getDisplayName();
                // The display name is passed on as the SSID and may be null.
                String ssid = name != null ? name.toString() : null;

                LogUtils.logInfoQuad("Association success: BSSID=", bssid, ", SSID=", ssid, CdmWifiAssociator.TAG);
                CdmWifiAssociator.this.mainHandler.post(() -> callback.onAssociationCreated(bssid, ssid));
            }

            public void onFailure(@Nullable CharSequence error) {
                String errorMsg = error != null ? error.toString() : "Unknown error";
                L.e(CdmWifiAssociator.TAG, "Association failed: " + errorMsg);

                // The error code is derived from the message text; a null error has already become
                // "Unknown error" before this mapping.
                CdmWifiError errorCode = CdmWifiError.fromMessage(errorMsg);
                CdmWifiAssociator.this.mainHandler.post(() -> callback.onFailure(errorCode, errorMsg));
            }

            public void onAssociationPending(@NonNull IntentSender intentSender) {
                L.i(CdmWifiAssociator.TAG, "Device found, showing system dialog");
                // The IntentSender is forwarded unchanged; launching it shows the system dialog
                // where the user picks the device.
                CdmWifiAssociator.this.mainHandler.post(() -> callback.onAssociationPending(intentSender));
            }
        };

        // System callbacks are delivered through the main-thread handler
        companionDeviceManager.associate(request, handler::post, innerCallback);
    }

    @SuppressLint("MissingPermission")
    private void executeAssociationLegacy(@NonNull AssociationRequest request, @NonNull ICdmAssociationCallback callback) {
        CompanionDeviceManager.Callback legacyCallback = new CompanionDeviceManager.Callback() {
            // Forwarded as onAssociationPending so callers handle one method on every release;
            // this path has no onAssociationCreated, so the chosen device's BSSID is not delivered
            // through it.
            public void onDeviceFound(@NonNull IntentSender intentSender) {
                L.i(CdmWifiAssociator.TAG, "Device found, showing system dialog");
                CdmWifiAssociator.this.mainHandler.post(() -> callback.onAssociationPending(intentSender));
            }

            public void onFailure(@Nullable CharSequence error) {
                String errorMsg = error != null ? error.toString() : "Unknown error";
                L.e(CdmWifiAssociator.TAG, "Association failed: " + errorMsg);

                CdmWifiError errorCode = CdmWifiError.fromMessage(errorMsg);
                CdmWifiAssociator.this.mainHandler.post(() -> callback.onFailure(errorCode, errorMsg));
            }
        };

        // No executor is passed here, unlike the API 33 path; the hop to the main thread relies on
        // the posts inside legacyCallback.
        CdmApiHelper.associate(companionDeviceManager, request, legacyCallback);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public List<CdmWifiDevice> getAssociatedDevices() {
        // Never returns null: missing permissions or any failure give this empty list.
        List<CdmWifiDevice> devices = new ArrayList<>();

        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return devices;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return getAssociatedDevicesApi33();
            } else {
                return getAssociatedDevicesLegacy();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices", e);
        }

        return devices;
    }

    @SuppressLint("MissingPermission")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private List<CdmWifiDevice> getAssociatedDevicesApi33() {
        // Associations without a MAC address are skipped, so the list can be shorter than
        // getMyAssociations; the ID is kept so disassociateById can use it.
        List<CdmWifiDevice> devices = new ArrayList<>();

        try {
            for (AssociationInfo assoc : companionDeviceManager.getMyAssociations()) {
                MacAddress deviceMacAddress = assoc.getDeviceMacAddress();
                if (deviceMacAddress != null) {
                    String bssid = deviceMacAddress.toString().toUpperCase();
                    CharSequence displayName = assoc.getDisplayName();
                    String ssid = displayName != null ? displayName.toString() : null;
                    int associationId = assoc.getId();

                    CdmWifiDevice device = new CdmWifiDevice.Builder()
                            .setBssid(bssid)
                            .setSsid(ssid)
                            .setAssociationId(associationId)
                            .build();
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices (API 33+)", e);
        }

        return devices;
    }

    @SuppressLint("MissingPermission")
    @NonNull
    private List<CdmWifiDevice> getAssociatedDevicesLegacy() {
        // Only the BSSID is known on this path, so SSID and association ID stay unset in each
        // built device; null or empty entries are skipped.
        List<CdmWifiDevice> devices = new ArrayList<>();

        try {
            @SuppressWarnings("deprecation")
            List<String> associations = companionDeviceManager.getAssociations();

            for (String bssid : associations) {
                if (bssid != null && !bssid.isEmpty()) {
                    CdmWifiDevice device = new CdmWifiDevice.Builder()
                            .setBssid(bssid.toUpperCase())
                            .build();
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices (Legacy)", e);
        }

        return devices;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public int getAssociationId(@NonNull String targetBssid) {
        // Returns -1 when permissions are missing, no association matches, or the query throws;
        // disassociate treats any negative value as "not found".
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return -1;
        }

        try {
            // Trimming and upper-casing let input such as " aa:bb:cc:dd:ee:ff" match the stored
            // form "AA:BB:CC:DD:EE:FF"; the first matching association's ID is returned.
            String normalizedBssid = targetBssid.trim().toUpperCase();

            for (AssociationInfo assoc : companionDeviceManager.getMyAssociations()) {
                MacAddress deviceMacAddress = assoc.getDeviceMacAddress();
                if (deviceMacAddress != null) {
                    String bssid = deviceMacAddress.toString().toUpperCase();
                    if (bssid.equals(normalizedBssid)) {
                        return assoc.getId();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get association ID", e);
        }

        return -1;
    }

    @SuppressLint("MissingPermission")
    public boolean isDeviceAssociated(@NonNull String targetBssid) {
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        try {
            // Same normalization as getAssociationId; on the legacy path stored strings are
            // upper-cased but not trimmed before comparison.
            String normalizedBssid = targetBssid.trim().toUpperCase();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+ 使用新 API
                for (AssociationInfo assoc : companionDeviceManager.getMyAssociations()) {
                    MacAddress deviceMacAddress = assoc.getDeviceMacAddress();
                    if (deviceMacAddress != null) {
                        String bssid = deviceMacAddress.toString().toUpperCase();
                        if (bssid.equals(normalizedBssid)) {
                            return true;
                        }
                    }
                }
            } else {
                @SuppressWarnings("deprecation")
                List<String> associations = companionDeviceManager.getAssociations();
                for (String bssid : associations) {
                    if (bssid != null && bssid.toUpperCase().equals(normalizedBssid)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to check association status", e);
        }

        return false;
    }

    @SuppressLint("MissingPermission")
    public void requestAssociation(@NonNull CdmWifiAssociationRequest request, @NonNull ICdmAssociationCallback callback) {
        // Checks run in order: permissions, then Wi-Fi state, then request building; each early
        // exit reports exactly one failure and returns without contacting the system.
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            notifyFailure(callback, CdmWifiError.PERMISSION_DENIED, "Permission denied");
            return;
        }

        if (!CdmWifiPermissionHelper.isWifiEnabled(context)) {
            notifyFailure(callback, CdmWifiError.WIFI_DISABLED, "Please enable WiFi");
            return;
        }

        try {
            WifiDeviceFilter wifiFilter = buildWifiFilter(request);

            CdmApiHelper.prepareAssociationRequest();
            // Only the single Wi-Fi filter and the singleDevice flag of the request are forwarded
            // to the system request.
            AssociationRequest associationRequest = CdmApiHelper
                    .newAssociationRequestBuilder()
                    .addDeviceFilter(wifiFilter)
                    .setSingleDevice(request.isSingleDevice())
                    .build();

            L.i(TAG, "Requesting WiFi CDM association: " + request);
            executeAssociation(associationRequest, callback);

        } catch (PatternSyntaxException e) {
            L.e(TAG, "Invalid SSID prefix format", e);
            notifyFailure(callback, CdmWifiError.INVALID_PARAMETER, "Invalid SSID prefix: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            L.e(TAG, "Invalid parameter", e);
            notifyFailure(callback, CdmWifiError.INVALID_PARAMETER, "Invalid parameter: " + e.getMessage());
        } catch (Exception e) {
            L.e(TAG, "Association request failed", e);
            notifyFailure(callback, CdmWifiError.ASSOCIATION_FAILED,  TextAndConfigUtils.appendExceptionMessage(e, new StringBuilder("Association failed: ")));
        }
    }
}
