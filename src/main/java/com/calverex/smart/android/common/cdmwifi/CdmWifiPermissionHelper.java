package com.calverex.smart.android.common.cdmwifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiPermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * CDM WiFi permission helper utility class
 *
 * <p>Responsible for checking CDM WiFi required permissions, WiFi enablement status, etc.</p>
 */
public class CdmWifiPermissionHelper {

    /**
     * Static methods only; no state is held between calls.
     */
    private CdmWifiPermissionHelper() {
        // Utility class, prevent instantiation
    }

    /**
     * Check permissions (returns detailed readiness status)
     *
     * @param context Application context
     * @return CdmWifiPermissionResult
     */
    @NonNull
    public static CdmWifiPermissionResult checkPermissions(@NonNull Context context) {
        // 1. Check Android version
        if (!isSupported()) {
            // Returned before any permission lookup, so below API 26 the result lists no missing
            // permissions and reports WiFi as disabled without querying it.
            return CdmWifiPermissionResult.notSupported();
        }

        // 2. Check required permissions
        String[] requiredPermissions = getRequiredPermissions();
        List<String> missingPermissions = new ArrayList<>();

        // Every permission is checked rather than stopping at the first, so the result carries the
        // full set to request at once.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        // WiFi state is not checked while any permission is missing; the denied result reports
        // WiFi as enabled whatever the real state is.
        if (!missingPermissions.isEmpty()) {
            return CdmWifiPermissionResult.permissionDenied(missingPermissions.toArray(new String[0]));
        }

        // 3. Check WiFi enablement status
        if (!isWifiEnabled(context)) {
            return CdmWifiPermissionResult.wifiDisabled();
        }

        return CdmWifiPermissionResult.ready();
    }

    /**
     * Get permission description
     *
     * @param permission Permission name
     * @return Permission description text
     */
    @NonNull
    public static String getPermissionRationale(@NonNull String permission) {
        // Below API 33 the nearby-devices permission is never requested, and if passed in it falls
        // through to the generic text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Manifest.permission.NEARBY_WIFI_DEVICES.equals(permission)) {
                return "Nearby WiFi Devices permission is required to scan and connect WiFi devices";
            }
        }

        switch (permission) {
            case Manifest.permission.ACCESS_WIFI_STATE:
                return "Access WiFi State permission is required to get WiFi connection info";
            case Manifest.permission.CHANGE_WIFI_STATE:
                return "Change WiFi State permission is required to connect WiFi networks";
            case Manifest.permission.ACCESS_NETWORK_STATE:
                return "Access Network State permission is required to check network connection";
            case Manifest.permission.CHANGE_NETWORK_STATE:
                return "Change Network State permission is required to manage network connections";
            default:
                return "This permission is required to use CDM WiFi feature";
        }
    }

    /**
     * Get list of required permissions for CDM WiFi
     *
     * @return Permissions needing to be requested
     */
    @NonNull
    public static String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();

        // Android 13+ (API 33) also requires NEARBY_WIFI_DEVICES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Listed first on API 33 and above; this order is the order of missing permissions in
            // checkPermissions. API 33 gives five entries, API 30 gives four.
            permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }

        // WiFi-related permissions
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.CHANGE_NETWORK_STATE);

        return permissions.toArray(new String[0]);
    }

    /**
     * Check if all required permissions have been granted
     *
     * @param context Application context
     * @return true if all permissions granted
     */
    public static boolean hasAllPermissions(@NonNull Context context) {
        // Same checks as checkPermissions, but it stops at the first denial and ignores the
        // version and WiFi state.
        String[] permissions = getRequiredPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the device supports CDM WiFi
     * <p>Requires API 26 (Android 8.0) and above</p>
     *
     * @return true if device supports CDM WiFi
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Check if WiFi is enabled
     *
     * @param context Application context
     * @return true if WiFi is enabled
     */
    public static boolean isWifiEnabled(@NonNull Context context) {
        // The application context keeps the service lookup independent of an Activity's lifetime;
        // a null manager counts as disabled.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Check WPA3 support (Android 10+)
     *
     * @return true if WPA3 is supported
     */
    public static boolean isWpa3Supported() {
        // Based only on API 29 or higher; the device's hardware support is not queried.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
