/*
 * Carries the outcome of a launch check, with an optional error code, message and typed payload,
 * through IGZLResultCallback. getErrorDetail picks what to show: a localized message with the code
 * when the code is all digits, otherwise the raw error message.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.sytanix.R;

/**
 * 检查的结果
 */
@Keep
public class GZLCheckResult<T> {
    public boolean isSuccess;
    public String errorMessage;
    public String errorCode;
    @Nullable
    public T data;

    public GZLCheckResult(boolean isSuccess) {
        this(isSuccess, null, null);
    }

    /**
     * The message goes into errorMessage and errorCode stays null, because the three-argument form
     * takes the code first.
     */
    public GZLCheckResult(boolean isSuccess, String errorMessage) {
        this(isSuccess, null, errorMessage);
    }

    /**
     * Both code and message stay null, so getErrorDetail returns null.
     */
    public GZLCheckResult(boolean isSuccess, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage, T data) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.data = data;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorDetail(Context context) {
        // For example, code "10014" gives the localized text with the code filled in, while a code
        // such as "E1", or a null code, returns errorMessage, which may be null.
        if (!TextUtils.isEmpty(errorCode) && errorCode.matches("[0-9]+")) {
            return context.getString(R.string.gzl_load_miniapp_error, errorCode);
        }
        return errorMessage;
    }
}
