package com.calverex.smart.message.base.activity.remind.usecase.base;

/** A failed request: the cloud's error code and message, both null when it gave no answer. */
public class ErrorException extends Exception {
    private final String errorCode;
    private final String errorMsg;

    public ErrorException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
