/*
 * Lists the Bluetooth error kinds, each with a numeric code and default message, with codes
 * grouped by hundreds: 20xx system, 21xx association, 22xx scan, 23xx connection and 24xx
 * parameter. The is*Error predicates test these code ranges. fromCode maps a number back to a
 * constant, and fromMessage sorts free text with an ordered list of keyword tests. Both lookups
 * fall back to UNKNOWN.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum CdmBleError {
    /**
     * UNKNOWN and the 20xx system errors fall in no range that an is*Error predicate tests.
     */
    UNKNOWN(2000, "Unknown error"),

    // System errors (20xx)
    UNSUPPORTED_VERSION(2001, "Unsupported system version"),
    PERMISSION_DENIED(2002, "Permission denied"),
    BLUETOOTH_DISABLED(2003, "Bluetooth is disabled"),
    BLUETOOTH_UNAVAILABLE(2004, "Bluetooth is unavailable"),
    RELEASED(2005, "Resources released"),

    // Association errors (21xx)
    ASSOCIATION_FAILED(2100, "Association failed"),
    ASSOCIATION_CANCELLED(2101, "Association cancelled"),
    NO_DEVICE_FOUND(2102, "No matching device found"),
    DEVICE_NOT_ASSOCIATED(2103, "Device not associated"),
    DISASSOCIATE_FAILED(2104, "Disassociate failed"),
    DEVICE_ALREADY_ASSOCIATED(2105, "Device already associated"),

    // Scan errors (22xx)
    SCAN_FAILED(2200, "Scan failed"),
    SCAN_TIMEOUT(2201, "Scan timeout"),
    SCAN_ALREADY_STARTED(2202, "Scan already started"),
    BLE_NOT_SUPPORTED(2203, "BLE not supported"),
    DISCOVERY_FAILED(2204, "Bluetooth discovery failed"),

    // Connection errors (23xx)
    CONNECT_FAILED(2300, "Connection failed"),
    CONNECT_TIMEOUT(2301, "Connection timeout"),
    DEVICE_OUT_OF_RANGE(2302, "Device out of range"),
    DEVICE_DISCONNECTED(2303, "Device disconnected"),

    // Parameter errors (24xx)
    INVALID_PARAMETER(2400, "Invalid parameter"),
    EMPTY_DEVICE_NAME(2401, "Device name is empty"),
    INVALID_MAC_ADDRESS(2402, "Invalid MAC address format"),
    UNSUPPORTED_DEVICE_TYPE(2403, "Unsupported device type");

    private final int code;
    @NonNull
    private final String defaultMessage;

    CdmBleError(int code, @NonNull String defaultMessage) {
        this.code = code;
        this.defaultMessage = defaultMessage;
    }

    @NonNull
    public static CdmBleError fromCode(int code) {
        // A linear search over values(). Since the codes are distinct, at most one constant
        // matches, and a code such as 9999 returns UNKNOWN.
        for (CdmBleError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }

    @NonNull
    public static CdmBleError fromMessage(@NonNull String message) {
        if (message.isEmpty()) {
            return UNKNOWN;
        }

        String lowerMessage = message.toLowerCase();
        // The tests run top to bottom and the first match wins. For example, "Scan cancelled after
        // timeout" returns ASSOCIATION_CANCELLED, and "Permission denied, scan failed" returns
        // PERMISSION_DENIED.
        if (lowerMessage.contains("cancel") || lowerMessage.contains("rejected") || lowerMessage.contains("dismiss")) {
            return ASSOCIATION_CANCELLED;
        }
        if (lowerMessage.contains("timeout") || lowerMessage.contains("timed out")) {
            // "Scan timed out" returns SCAN_TIMEOUT. Any other timeout text, such as "Connection
            // timeout" or "Request timed out", returns CONNECT_TIMEOUT.
            if (lowerMessage.contains("scan") || lowerMessage.contains("discover")) {
                return SCAN_TIMEOUT;
            }
            return CONNECT_TIMEOUT;
        }
        if (lowerMessage.contains("not found") || lowerMessage.contains("no device") || lowerMessage.contains("no matching")) {
            return NO_DEVICE_FOUND;
        }
        if (lowerMessage.contains("permission") || lowerMessage.contains("security") || lowerMessage.contains("denied")) {
            return PERMISSION_DENIED;
        }
        // Needs both "bluetooth" and a disabled word. "Bluetooth turned off" matches, but "Adapter
        // is off" does not.
        if (lowerMessage.contains("bluetooth") && (lowerMessage.contains("disable") || lowerMessage.contains("off") || lowerMessage.contains("not enabled"))) {
            return BLUETOOTH_DISABLED;
        }
        // "fail" also matches "failure", so "Scan failure" returns SCAN_FAILED.
        if (lowerMessage.contains("scan") && lowerMessage.contains("fail")) {
            return SCAN_FAILED;
        }
        if (lowerMessage.contains("out of range") || lowerMessage.contains("unreachable")) {
            return DEVICE_OUT_OF_RANGE;
        }
        // Text that no test matches, such as "Connection failed", returns UNKNOWN rather than
        // CONNECT_FAILED.
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getDefaultMessage() {
        return defaultMessage;
    }

    @NonNull
    public String getMessageWithDetail(@NonNull String detail) {
        // For example, SCAN_FAILED with detail "status 2" gives "Scan failed: status 2".
        StringBuilder builder = new StringBuilder();
        builder.append(defaultMessage);
        builder.append(": ");
        builder.append(detail);
        return builder.toString();
    }

    public boolean isAssociationError() {
        // Each range is half-open at the hundred, so 2105 counts as an association error and 2200
        // does not.
        return code >= 2100 && code < 2200;
    }

    public boolean isConnectionError() {
        return code >= 2300 && code < 2400;
    }

    public boolean isParameterError() {
        return code >= 2400 && code < 2500;
    }

    public boolean isRetryable() {
        // Only the two timeouts, out-of-range and scan or discovery failures count as retryable.
        // CONNECT_FAILED and DEVICE_DISCONNECTED return false.
        switch (this) {
            case SCAN_TIMEOUT:
            case CONNECT_TIMEOUT:
            case DEVICE_OUT_OF_RANGE:
            case SCAN_FAILED:
            case DISCOVERY_FAILED:
                return true;
            default:
                return false;
        }
    }

    public boolean isScanError() {
        return code >= 2200 && code < 2300;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CdmBleError{");
        builder.append("code=");
        builder.append(code);
        builder.append(", message='");
        builder.append(defaultMessage);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
