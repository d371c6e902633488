/*
 * Reports whether the device can run CDM Bluetooth presence work. checkPermissions walks a fixed
 * chain (system version, Bluetooth adapter presence, adapter enabled state, then runtime
 * permissions), stops at the first failure and records the outcome in a CdmBlePermissionResult.
 * getMissingPermissions and getRequiredPermissions pick the permission set by API level:
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT from API 31, and legacy Bluetooth plus a location
 * permission below it. The remaining static checks query Bluetooth, BLE hardware or the API level
 * each on its own and share no state.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBlePermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for checking CDM BLE permissions.
 *
 */
public class CdmBlePermissionHelper {

    private static final String TAG = "CdmBlePermissionHelper";

    /**
     * Minimum Android version for CDM presence API
     */
    public static final int MIN_API_LEVEL_CDM = 26;

    /**
     * Minimum Android version for enhanced presence API
     */
    public static final int MIN_API_LEVEL_PRESENCE = 31;

    /**
     * Checks all required permissions and returns a comprehensive result.
     *
     * @param context Application context
     * @return CdmBlePermissionResult with detailed permission status
     */
    @NonNull
    public static CdmBlePermissionResult checkPermissions(@NonNull Context context) {
        CdmBlePermissionResult.Builder builder = new CdmBlePermissionResult.Builder();

        // Check system version
        int currentApiLevel = Build.VERSION.SDK_INT;
        // On API 25, for example, this fails and the result carries only the API levels, the
        // unsupported flag and the error message, because every later check is skipped.
        boolean systemVersionOk = currentApiLevel >= MIN_API_LEVEL_CDM;
        builder.setCurrentApiLevel(currentApiLevel)
               .setMinApiLevel(MIN_API_LEVEL_CDM)
               .setVersionSupported(systemVersionOk);

        if (!systemVersionOk) {
            builder.setReady(false)
                   .setErrorMessage("System version not supported (requires API " + MIN_API_LEVEL_CDM + ")");
            return builder.build();
        }

        // Check Bluetooth availability
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getSystemService can return null where there is no Bluetooth service, and getAdapter can
        // return null where there is no adapter; both cases count as unavailable.
        BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        boolean bluetoothAvailable = bluetoothAdapter != null;
        // The && keeps isEnabled from being called on a null adapter.
        boolean bluetoothEnabled = bluetoothAvailable && bluetoothAdapter.isEnabled();

        builder.setBluetoothAvailable(bluetoothAvailable)
               .setBluetoothEnabled(bluetoothEnabled);

        if (!bluetoothAvailable) {
            builder.setReady(false).setErrorMessage("Bluetooth not available");
            return builder.build();
        }

        if (!bluetoothEnabled) {
            builder.setReady(false).setErrorMessage("Bluetooth is disabled");
            return builder.build();
        }

        // Check runtime permissions
        List<String> missingPermissions = getMissingPermissions(context);
        // Reached only after the version and Bluetooth checks pass, so the early returns never set
        // a missing list.
        builder.setMissingPermissions(missingPermissions);

        boolean ready = missingPermissions.isEmpty();
        builder.setReady(ready);

        if (!ready) {
            // The message holds only the count, e.g. "Missing permissions: 2" when scan and
            // connect are both denied; the names are in the missing list.
            builder.setErrorMessage("Missing permissions: " + missingPermissions.size());
        }

        return builder.build();
    }

    /**
     * Gets the list of missing runtime permissions for BLE.
     */
    @NonNull
    public static List<String> getMissingPermissions(@NonNull Context context) {
        // Built fresh on each call and handed to the caller, listing each denied permission in
        // check order; an empty list means all are granted.
        List<String> missing = new ArrayList<>();

        // API 31 and above checks only the two newer Bluetooth runtime permissions; no location
        // permission is checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ uses new Bluetooth permissions
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)) {
                missing.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                missing.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else {
            // Pre-Android 12 uses location permission for BLE scanning
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29 and 30 check fine location; below API 29 coarse location is checked
                // instead.
                if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }

            // Legacy Bluetooth permissions
            if (!hasPermission(context, Manifest.permission.BLUETOOTH)) {
                missing.add(Manifest.permission.BLUETOOTH);
            }
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)) {
                missing.add(Manifest.permission.BLUETOOTH_ADMIN);
            }
        }

        return missing;
    }

    /**
     * Gets all required permissions based on Android version.
     */
    @NonNull
    public static String[] getRequiredPermissions() {
        // Holds the same permissions that getMissingPermissions checks for this API level, granted
        // or not, so the array can be passed to a runtime permission request. Below API 31 the
        // order differs, with the Bluetooth pair placed before location.
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ permissions
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // Pre-Android 12 permissions
            permissions.add(Manifest.permission.BLUETOOTH);
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        return permissions.toArray(new String[0]);
    }

    /**
     * Checks if a specific permission is granted.
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Any status other than PERMISSION_GRANTED counts as not held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if all required permissions are granted.
     */
    public static boolean hasAllPermissions(@NonNull Context context) {
        // Runs only the permission part of checkPermissions, without the version or Bluetooth
        // checks.
        return getMissingPermissions(context).isEmpty();
    }

    /**
     * Checks if Bluetooth is available and enabled.
     */
    public static boolean isBluetoothEnabled(@NonNull Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        // Same null-safe chain as checkPermissions; false when the service or adapter is absent or
        // the adapter is off.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Checks if Bluetooth adapter is available.
     */
    public static boolean isBluetoothAvailable(@NonNull Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // True for an adapter that is present but switched off, unlike isBluetoothEnabled.
        return bluetoothManager != null && bluetoothManager.getAdapter() != null;
    }

    /**
     * Checks if the device has BLE hardware support.
     */
    public static boolean isBleSupported(@NonNull Context context) {
        // Reads the package manager's BLE feature flag, which checkPermissions does not consult.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Checks if enhanced presence listener is supported (Android 12+).
     */
    public static boolean isPresenceListenerSupported() {
        // Compares with API 31, not MIN_API_LEVEL_CDM, so devices on API 26 to 30 pass the version
        // test in checkPermissions but report false here.
        return Build.VERSION.SDK_INT >= MIN_API_LEVEL_PRESENCE;
    }

}
