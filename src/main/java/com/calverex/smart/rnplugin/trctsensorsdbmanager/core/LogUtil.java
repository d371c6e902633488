package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import com.calverex.utilscore.logger.ThingLogUtil;

/**
 * The sensor database module's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "TRCTSensorsDB";

    public static void i(String msg) {
        ThingLogUtil.i(TAG, msg);
    }

    public static void e(String msg) {
        ThingLogUtil.e(TAG, msg);
    }
}
