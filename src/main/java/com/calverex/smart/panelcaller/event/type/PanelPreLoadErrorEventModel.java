/*
 * Holds the code, message and retry-button flag of a panel preload error; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.calverex.smart.panelcaller.event.type;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class PanelPreLoadErrorEventModel {

    private String code;
    private String msg;

    private boolean showRetryButton;

    public PanelPreLoadErrorEventModel(String code, String msg, boolean showRetryButton) {
        this.code = code;
        this.msg = msg;
        this.showRetryButton = showRetryButton;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isShowRetryButton() {
        return showRetryButton;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowRetryButton(boolean showRetryButton) {
        this.showRetryButton = showRetryButton;
    }

    @NonNull
    @Override
    public String toString() {
        // The message comes first, then the code in parentheses if non-empty, then the retry flag
        // in parentheses, which is always appended. For example, msg "Timeout", code "1002" and
        // true give "Timeout(1002)(true)", while an empty msg and code with false give "(false)".
        StringBuilder reStr = new StringBuilder();
        if (!TextUtils.isEmpty(msg)) {
            reStr.append(msg);
        }
        if (!TextUtils.isEmpty(code)) {
            reStr.append("(");
            reStr.append(code);
            reStr.append(")");
        }
        reStr.append("(");
        reStr.append(showRetryButton);
        reStr.append(")");
        return reStr.toString();
    }
}
