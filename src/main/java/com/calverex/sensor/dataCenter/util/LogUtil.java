/*
 * Static logging helpers that forward each message, with a fixed prefix and the class tag, to
 * external debug, info or error log calls.
 */
package com.calverex.sensor.dataCenter.util;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;

public class LogUtil {

    public static final boolean DEBUG = true;

    /**
     * Every method here passes this tag and the same prefix, whatever tag argument the caller
     * gives.
     */
    private static final String TAG = "ThingChartDemo";

    public static void d(String tag, String msg){
        CommonUtils.logDebugConcat("ThingChartDemo--", msg, TAG);
    }

    public static void d(String msg){
        CommonUtils.logDebugConcat("ThingChartDemo--", msg, TAG);
    }

    public static void w(String msg){
        LogUtils.logErrorPair("ThingChartDemo--", msg, TAG);
    }

    public static void i(String msg){
        LogUtils.logInfoPair("ThingChartDemo--", msg, TAG);
    }

    public static void e(String msg){
        LogUtils.logErrorPair("ThingChartDemo--", msg, TAG);
    }

    public static void e(String tag, String msg){
        LogUtils.logErrorPair("ThingChartDemo--", msg, TAG);
    }
}
