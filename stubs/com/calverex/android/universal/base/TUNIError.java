// Stand-in for the maker's plugin channel: its own error codes.
package com.calverex.android.universal.base;

public enum TUNIError {
    INTERNAL_ERROR(6, "internal error"),
    REQUIRED_PARAM_MISS(7, "required parameter missing");

    private final int errorCode;
    private final String errorMsg;
    private String desc;

    TUNIError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDesc() {
        return desc;
    }
}
