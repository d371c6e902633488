package com.calverex.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Tells the user that a cloud request failed: its message, or its code when it has none. */
public final class NetworkErrorHandler {

    private NetworkErrorHandler() {
    }

    public static boolean showErrorTip(Context context, String errorCode, String errorMsg) {
        String tip = TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg;
        if (context == null || TextUtils.isEmpty(tip)) {
            return false;
        }
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        return true;
    }

    public static boolean showErrorTip(Context context, String errorCode) {
        return showErrorTip(context, errorCode, null);
    }
}
