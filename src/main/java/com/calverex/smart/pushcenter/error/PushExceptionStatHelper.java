package com.calverex.smart.pushcenter.error;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/**
 * Reports a push failure under one of {@link PushErrorCodeEnum}'s code strings. The failure
 * statistics go to the maker's cloud, which this build doesn't reach, so the report is logged.
 */
public final class PushExceptionStatHelper {
    private static final String TAG = "Push-ExceptionStat";

    private PushExceptionStatHelper() {
    }

    public static void statException(String errorCode, String errorMsg, Map<String, String> extra) {
        L.e(TAG, "code: " + errorCode + ", msg: " + errorMsg + ", extra: " + extra);
    }
}
