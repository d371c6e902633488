/*
 * Outcome of an extension API call: either a success flag with data, or an error code and message.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class ExtApiResult {
    public final boolean success;

    public final String errorCode;

    @Keep
    @Nullable
    public Object data;

    public final String errorMessage;

    public ExtApiResult(String errorCode, Object data, String errorMessage, boolean success) {
        this.data = data;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static ExtApiResult error(String errorCode, String errorMessage) {
        return new ExtApiResult(errorCode, null, errorMessage, false);
    }

    /**
     * Same as error: both set success to false and data to null.
     */
    public static ExtApiResult newFailResult(String errorCode, String errorMessage) {
        return error(errorCode, errorMessage);
    }

    /**
     * errorCode and errorMessage are null on success.
     */
    public static ExtApiResult newSuccessResult(Object data) {
        return new ExtApiResult(null, data, null, true);
    }
}
