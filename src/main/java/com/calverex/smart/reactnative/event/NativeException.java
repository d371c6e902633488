package com.calverex.smart.reactnative.event;

/**
 * A failure of a React Native panel: an exception a native module threw, or a load error with its
 * code.
 */
public class NativeException extends Exception {
    private String code;

    public NativeException(Exception e) {
        super(e == null ? null : e.getMessage(), e);
        code = null;
    }

    public NativeException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    /** api names the request that failed; it is told in the message. */
    public NativeException(String msg, String code, String api) {
        this(msg + " [" + api + "]", code);
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public NativeException(String msg) {
        this(msg, null);
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** What went wrong, as told when it was raised. */
    public String getDesc() {
        return getMessage();
    }

    /** The exception this one wraps; null when it was raised with a message only. */
    public Exception getException() {
        return getCause() instanceof Exception ? (Exception) getCause() : null;
    }
}
