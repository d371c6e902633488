package com.calverex.smart.reactnative.event;

/**
 * A failure of a React Native panel: an exception a native module threw, or a load error with its
 * code.
 */
public class NativeException extends Exception {
    private final String code;

    public NativeException(Exception e) {
        super(e == null ? null : e.getMessage(), e);
        code = null;
    }

    public NativeException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
