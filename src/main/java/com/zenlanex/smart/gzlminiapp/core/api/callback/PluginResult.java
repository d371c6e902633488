package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** The outcome of a container call: a code (0 on success), its message and any data. */
public class PluginResult {
    public int errorCode;
    public String errorMsg;
    public Object data;

    public PluginResult() {
    }

    public PluginResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public PluginResult(int errorCode, String errorMsg, Object data) {
        this(errorCode, errorMsg);
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
