// Stand-in for the maker's SDK logging helpers that callers use to build and write log lines.
package com.calverex.sdk.ble.core.manager;

import com.calverex.smart.android.common.utils.L;

public final class BleManagerCallbackHelper {
    private BleManagerCallbackHelper() {
    }

    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        L.i(tag, sb.append(value).toString());
    }

    public static void logNullCheck(String prefix, String tag, boolean isNull) {
        L.d(tag, prefix + isNull);
    }
}
