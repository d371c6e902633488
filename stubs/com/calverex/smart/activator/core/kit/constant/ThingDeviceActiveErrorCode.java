// Stand-in for the pairing kit's error codes, each with the code string its failures carry.
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveErrorCode {
    SUB_DEV_OVER_LIMIT("SUB_DEV_OVER_LIMIT");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
