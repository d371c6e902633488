/*
 * Forwards info, debug and verbose messages to QRomLog, prefixing each tag with "ipls_", so
 * "BaseResolver" becomes "ipls_BaseResolver".
 */
package com.tencent.tvs.common.iplist.util;

import qrom.component.log.QRomLog;

/**
 * Logging functions for this library.
 */
public final class IpLog {
    public static void logInfo(String tag, String message) {
        QRomLog.i("ipls_".concat(tag), message);
    }

    public static void logDebug(String tag, String message) {
        QRomLog.d("ipls_".concat(tag), message);
    }

    public static void logVerbose(String tag, String message) {
        QRomLog.v("ipls_".concat(tag), message);
    }
}
