/*
 * Sends a plugin error back to a channel caller and records the failure with the reporting
 * listeners. Both overloads build a ThingPluginResult from the error's code and message, serialize
 * it to JSON with fastjson for the callback, then put the same code and message into a map passed
 * to TUNIReportUtils.reportTTTFunctionCallFail. The shorter overload reports under the fixed names
 * "PluginConstants" and "getConstants" with null params; the longer one reports under the caller's
 * plugin, method and params.
 */
package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;

public class TUNIChannelErrorUtil {

    public static void callback(TUNIContext host, ITUNIChannelCallback callback, TUNIPluginError error) {
        // A null callback only skips the reply; the failure is still reported below, and error
        // must be non-null because its getters are called on both paths.
        if (callback != null) {
            ThingPluginResult res = new ThingPluginResult();
            res.errorCode = error.getCode();
            res.errorMsg = error.getMsg();
            callback.invoke(JSON.toJSONString(res));
        }
        HashMap<String, Object> errorInfo = new HashMap<>();
        errorInfo.put("errorCode", error.getCode());
        errorInfo.put("errorMsg", error.getMsg());
        TUNIReportUtils.reportTTTFunctionCallFail(host, "PluginConstants",
                "getConstants", null, errorInfo);
    }

    public static void callback(TUNIContext host, String plugin, String method, String params,
                                ITUNIChannelCallback callback, TUNIPluginError error) {
        if (callback != null) {
            ThingPluginResult res = new ThingPluginResult();
            res.errorCode = error.getCode();
            res.errorMsg = error.getMsg();
            callback.invoke(JSON.toJSONString(res));
        }
        // The keys "errorCode" and "errorMsg" mirror the reply fields, so the report and the reply
        // carry the same values.
        HashMap<String, Object> errorInfo = new HashMap<>();
        errorInfo.put("errorCode", error.getCode());
        errorInfo.put("errorMsg", error.getMsg());
        TUNIReportUtils.reportTTTFunctionCallFail(host, plugin, method, params, errorInfo);
    }
}
