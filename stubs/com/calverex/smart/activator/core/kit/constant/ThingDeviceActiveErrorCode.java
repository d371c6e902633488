// Stand-in for the pairing kit's error codes, each with the code string its failures carry.
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveErrorCode {
    GET_TOKEN_FAILURE("GET_TOKEN_FAILURE"),
    INVALID_PARAMETER("INVALID_PARAMETER"),
    SUB_DEV_OVER_LIMIT("SUB_DEV_OVER_LIMIT"),
    WIFI_PASSWORD_ERROR("WIFI_PASSWORD_ERROR"),
    NOT_FOUND_ROUTER("NOT_FOUND_ROUTER"),
    CANNOT_NOT_CONNECT_ROUTER("CANNOT_NOT_CONNECT_ROUTER"),
    SCAN_CONNECT_FAIL("SCAN_CONNECT_FAIL"),
    DHCP_DISPATCH_FAIL("DHCP_DISPATCH_FAIL"),
    REPLACE_PID_INVALID("REPLACE_PID_INVALID"),
    STATIC_IP_CFG_IFACE_NOT_FOUND("STATIC_IP_CFG_IFACE_NOT_FOUND"),
    STATIC_IP_CFG_IFACE_START_FAILED("STATIC_IP_CFG_IFACE_START_FAILED"),
    STATIC_IP_CFG_SET_IP_FAILED("STATIC_IP_CFG_SET_IP_FAILED"),
    STATIC_IP_CFG_UNKNOWN_FAILED("STATIC_IP_CFG_UNKNOWN_FAILED"),
    STATIC_IP_CFG_DEVICE_NOT_SUPPORT("STATIC_IP_CFG_DEVICE_NOT_SUPPORT");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
