/*
 * Logging wrappers that send every message under the fixed tag TAG_RN. The caller's tag and
 * TAG_PRE are folded into the message text, which is cut to 500 characters.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.android.common.utils.L;

public class RNLog {
    /**
     * These tags are non-final, so reassigning one changes the prefix of every later message.
     */
    public static String TAG_PRE = "pre";
    public static String TAG_RN = "=RN=";
    public static String TAG_LAUNCH = "launch";
    public static String TAG_LAUNCH_STEP = "launch_step";

    private static String clipLog(String TAG, String log) {
        StringBuilder msgBUilder = new StringBuilder()
                .append(TAG_PRE)
                .append(" ")
                .append(TAG)
                .append(" ")
                .append(log);

        String logMsg = msgBUilder.toString();
        // Builds "pre TAG log" and keeps at most 500 characters, appending " ... ..." when it
        // cuts. A 520-character message becomes its first 500 characters plus the marker, which is
        // 508 in total.
        int size = logMsg.length() > 500 ? 500 : logMsg.length();

        if (logMsg.length() > 500) {
            logMsg = logMsg.substring(0, size) + " ... ...";
        }
        return logMsg;
    }

    public static void d(String TAG, String log) {
        L.d(TAG_RN, clipLog(TAG, log));
    }

    public static void e(String TAG, String log) {
        L.e(TAG_RN, clipLog(TAG, log));
    }

    public static void i(String TAG, String log) {
        L.i(TAG_RN, clipLog(TAG, log));
    }

    public static void w(String TAG, String log) {
        L.w(TAG_RN, clipLog(TAG, log));
    }
}
