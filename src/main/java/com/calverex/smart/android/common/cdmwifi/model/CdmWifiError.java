package com.calverex.smart.android.common.cdmwifi.model;

import androidx.annotation.NonNull;

/**
 * CDM WiFi error code definitions
 *
 * <p>Defines standardized error types across the CDM WiFi process</p>
 */
public enum CdmWifiError {

    // ============ System errors (1000-1099) ============

    /**
     * Unknown error
     */
    UNKNOWN(1000, "Unknown error"),
    /**
     * Unsupported CDM WiFi (Android version too low)
     */
    UNSUPPORTED_VERSION(1001, "Unsupported system version"),
    /**
     * Permission denied
     */
    PERMISSION_DENIED(1002, "Permission denied"),
    /**
     * WiFi disabled
     */
    WIFI_DISABLED(1003, "WiFi is disabled"),
    /**
     * Resources already released
     */
    RELEASED(1004, "Resources released"),

    // ============ Association errors (1100-1199) ============

    /**
     * Association failed
     */
    ASSOCIATION_FAILED(1100, "Association failed"),
    /**
     * Association cancelled
     */
    ASSOCIATION_CANCELLED(1101, "Association cancelled"),
    /**
     * No matching device found
     */
    NO_DEVICE_FOUND(1102, "No matching device found"),
    /**
     * Device not associated
     */
    DEVICE_NOT_ASSOCIATED(1103, "Device not associated"),
    /**
     * Disassociation failed
     */
    DISASSOCIATE_FAILED(1104, "Disassociate failed"),

    // ============ Connection errors (1200-1299) ============

    /**
     * Connection failed
     */
    CONNECT_FAILED(1200, "Connection failed"),
    /**
     * Connection timeout
     */
    CONNECT_TIMEOUT(1201, "Connection timeout"),
    /**
     * Incorrect password
     */
    WRONG_PASSWORD(1202, "Wrong password"),
    /**
     * Network unavailable
     */
    NETWORK_UNAVAILABLE(1203, "Network unavailable"),
    /**
     * WiFi out of range
     */
    WIFI_OUT_OF_RANGE(1204, "WiFi out of range"),
    /**
     * Connection cancelled
     */
    CONNECT_CANCELLED(1205, "Connection cancelled"),
    /**
     * Network lost (connection lost)
     */
    NETWORK_LOST(1206, "Network lost"),

    // ============ Parameter errors (1300-1399) ============

    /**
     * Invalid parameter
     */
    INVALID_PARAMETER(1300, "Invalid parameter"),
    /**
     * Empty SSID
     */
    EMPTY_SSID(1301, "SSID is empty"),
    /**
     * Invalid BSSID format
     */
    INVALID_BSSID(1302, "Invalid BSSID format"),
    /**
     * Unsupported security type
     */
    UNSUPPORTED_SECURITY_TYPE(1303, "Unsupported security type");

    /**
     * Codes are grouped in hundreds: 10xx system, 11xx association, 12xx connection and 13xx
     * parameter. The is*Error checks depend on these ranges, so new values must stay within their
     * group.
     */
    private final int code;
    @NonNull
    private final String defaultMessage;

    CdmWifiError(int code, @NonNull String defaultMessage) {
        this.code = code;
        this.defaultMessage = defaultMessage;
    }

    /**
     * Get error by code
     *
     * @param code Error code
     * @return Corresponding CdmWifiError enum value, or UNKNOWN if none found
     */
    @NonNull
    public static CdmWifiError fromCode(int code) {
        // Linear scan over all values; codes are unique, so the first match is the only one.
        // Unknown codes map to UNKNOWN rather than null.
        for (CdmWifiError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }

    /**
     * Create from error message
     *
     * @param errorMessage Error message
     * @return CdmWifiError
     */
    @NonNull
    public static CdmWifiError fromMessage(@NonNull String errorMessage) {
        // Matching is by substring, and the order of the checks decides the result.
        String lowerMsg = errorMessage.toLowerCase();

        // "cancel" is tested first, so "connect timeout cancelled" maps to CONNECT_CANCELLED, not
        // CONNECT_TIMEOUT. Without "connect" the result is ASSOCIATION_CANCELLED.
        if (lowerMsg.contains("cancel")) {
            if (lowerMsg.contains("connect")) {
                return CONNECT_CANCELLED;
            }
            return ASSOCIATION_CANCELLED;
        }
        if (lowerMsg.contains("timeout")) {
            return CONNECT_TIMEOUT;
        }
        if (lowerMsg.contains("password")) {
            return WRONG_PASSWORD;
        }
        if (lowerMsg.contains("unavailable")) {
            return NETWORK_UNAVAILABLE;
        }
        if (lowerMsg.contains("not found") || lowerMsg.contains("no device")) {
            return NO_DEVICE_FOUND;
        }
        if (lowerMsg.contains("permission")) {
            return PERMISSION_DENIED;
        }
        // Both words are required: "WiFi disabled" matches, while "Wi-Fi disabled" does not and
        // falls through to UNKNOWN.
        if (lowerMsg.contains("wifi") && lowerMsg.contains("disable")) {
            return WIFI_DISABLED;
        }

        return UNKNOWN;
    }

    /**
     * Get error code
     *
     * @return Error code
     */
    public int getCode() {
        return code;
    }

    /**
     * Get default error message
     *
     * @return Default error message
     */
    @NonNull
    public String getDefaultMessage() {
        return defaultMessage;
    }

    /**
     * Get detailed error message
     *
     * @param detail Additional detail
     * @return Detailed error message
     */
    @NonNull
    public String getMessageWithDetail(@NonNull String detail) {
        // For example, WRONG_PASSWORD with "auth rejected" gives "Wrong password: auth rejected".
        return defaultMessage + ": " + detail;
    }

    /**
     * Determine if this is an association-related error
     */
    public boolean isAssociationError() {
        return code >= 1100 && code < 1200;
    }

    /**
     * Determine if this is a connection-related error
     */
    public boolean isConnectionError() {
        return code >= 1200 && code < 1300;
    }

    /**
     * Determine if this is a parameter error
     */
    public boolean isParameterError() {
        return code >= 1300 && code < 1400;
    }

    /**
     * Determine if retry is possible
     */
    public boolean isRetryable() {
        // Only these four are retryable; CONNECT_FAILED and WRONG_PASSWORD are not.
        switch (this) {
            case CONNECT_TIMEOUT:
            case NETWORK_UNAVAILABLE:
            case WIFI_OUT_OF_RANGE:
            case NETWORK_LOST:
                return true;
            default:
                return false;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the code and default message, not the constant name; name() still returns that.
        return "CdmWifiError{" +
                "code=" + code +
                ", message='" + defaultMessage + '\'' +
                '}';
    }
}
