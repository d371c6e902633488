/*
 * Static logging helpers that pass text to shared debug, error and info log utilities. Each call
 * adds a fixed "ThingChartDemo--" prefix and passes "ThingChartDemo" as the last argument.
 */
package com.calverex.sensor.charts;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;

public class LogUtil {
    public static final boolean DEBUG = true;
    private static final String TAG = "ThingChartDemo";

    public static void d(String msg, String tag) {
        CommonUtils.logDebugConcat("ThingChartDemo--", tag, "ThingChartDemo");
    }

    public static void e(String msg, String tag) {
        LogUtils.logErrorPair("ThingChartDemo--", tag, "ThingChartDemo");
    }

    /**
     * Info logging has only this one-argument form.
     */
    public static void i(String msg) {
        LogUtils.logInfoPair("ThingChartDemo--", msg, "ThingChartDemo");
    }

    public static void d(String msg) {
        CommonUtils.logDebugConcat("ThingChartDemo--", msg, "ThingChartDemo");
    }

    public static void e(String msg) {
        LogUtils.logErrorPair("ThingChartDemo--", msg, "ThingChartDemo");
    }
}
