package com.calverex.smart.android.common.cdmwifi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * CDM WiFi permission check result
 *
 * <p>Wraps the result of a permission check, providing a more detailed status description</p>
 */
public class CdmWifiPermissionResult {

    /**
     * The two flags are set independently; only the factories keep them consistent with
     * missingPermissions.
     */
    private final boolean hasAllPermissions;
    private final boolean isWifiEnabled;
    @NonNull
    private final String[] missingPermissions;
    @Nullable
    private final String errorMessage;

    /**
     * Create a result; the static factory methods cover the common cases
     */
    public CdmWifiPermissionResult(boolean hasAllPermissions, boolean isWifiEnabled,
                                    @NonNull String[] missingPermissions,
                                    @Nullable String errorMessage) {
        this.hasAllPermissions = hasAllPermissions;
        this.isWifiEnabled = isWifiEnabled;
        // The array is stored as given, and getMissingPermissions returns that same array, so
        // changes to it are visible through this result.
        this.missingPermissions = missingPermissions;
        this.errorMessage = errorMessage;
    }

    /**
     * Create a failure result
     *
     * @return Permission check result
     */
    @NonNull
    public static CdmWifiPermissionResult failure(boolean hasAllPermissions, boolean isWifiEnabled,
                                                   @NonNull String[] missingPermissions,
                                                   @Nullable String errorMessage) {
        // Passes every value through unchecked, so any combination of flags and list is possible.
        return new CdmWifiPermissionResult(hasAllPermissions, isWifiEnabled, missingPermissions, errorMessage);
    }

    /**
     * @deprecated Use permissionDenied() instead
     */
    @Deprecated
    @NonNull
    public static CdmWifiPermissionResult missingPermissions(@NonNull String[] permissions) {
        return permissionDenied(permissions);
    }

    /**
     * Create a result that is not supported by the current version
     *
     * @return Permission check result
     */
    @NonNull
    public static CdmWifiPermissionResult notSupported() {
        // Reports both flags false with an empty list, so hasMissingPermissions is false and
        // isReady is also false.
        return new CdmWifiPermissionResult(
                false,
                false,
                new String[0],
                "CDM WiFi requires Android 8.0 (API 26) or higher"
        );
    }

    /**
     * Create a result for permissions denied
     *
     * @param permissions Missing permissions
     * @return Permission check result
     */
    @NonNull
    public static CdmWifiPermissionResult permissionDenied(@NonNull String[] permissions) {
        // WiFi is reported as enabled here without being checked.
        return new CdmWifiPermissionResult(
                false,
                true,
                permissions,
                "Permission denied"
        );
    }

    /**
     * Create a result that is ready
     *
     * @return Permission check result
     */
    @NonNull
    public static CdmWifiPermissionResult ready() {
        // The only factory with a null error message.
        return new CdmWifiPermissionResult(
                true,
                true,
                new String[0],
                null
        );
    }

    /**
     * @deprecated Use ready() instead
     */
    @Deprecated
    @NonNull
    public static CdmWifiPermissionResult success() {
        return ready();
    }

    /**
     * Create a result with WiFi disabled
     *
     * @return Permission check result
     */
    @NonNull
    public static CdmWifiPermissionResult wifiDisabled() {
        // Permissions are granted at this point, so only the WiFi flag blocks isReady.
        return new CdmWifiPermissionResult(
                true,
                false,
                new String[0],
                "Please enable WiFi"
        );
    }

    /**
     * Get error message
     *
     * @return Error message text; returns null if no error
     */
    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Get list of missing permissions
     *
     * @return Array of missing permissions
     */
    @NonNull
    public String[] getMissingPermissions() {
        return missingPermissions;
    }

    /**
     * Whether all required permissions have been granted
     *
     * @return true if all permissions granted
     */
    public boolean hasAllPermissions() {
        return hasAllPermissions;
    }

    /**
     * Whether there are missing permissions
     *
     * @return true if there are missing permissions
     */
    public boolean hasMissingPermissions() {
        // Based on the list alone, independent of the hasAllPermissions flag.
        return missingPermissions.length > 0;
    }

    /**
     * Whether everything is ready for CDM WiFi operations
     *
     * @return true if permissions OK and WiFi enabled
     */
    public boolean isReady() {
        // Both must hold; either failure alone keeps this false.
        return hasAllPermissions && isWifiEnabled;
    }

    /**
     * Whether WiFi is enabled
     *
     * @return true if WiFi is enabled
     */
    public boolean isWifiEnabled() {
        return isWifiEnabled;
    }

    @Override
    public String toString() {
        return "CdmWifiPermissionResult{" +
                "hasAllPermissions=" + hasAllPermissions +
                ", isWifiEnabled=" + isWifiEnabled +
                ", missingPermissions=" + Arrays.toString(missingPermissions) +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
