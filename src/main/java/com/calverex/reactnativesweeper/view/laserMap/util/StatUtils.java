/*
 * Builds parameter maps for sweeper analytics events and sends them to a StatService found through
 * MicroContext's service manager. Each builder puts device_id, name (from the icon argument) and
 * status into a new HashMap and then adds its optional keys. A map from any builder is passed with
 * an event name to pushSweeperLog.
 */
package com.calverex.reactnativesweeper.view.laserMap.util;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    /**
     * Status values put under "status"; buildParamsWithErrorCode compares status against FAIL to
     * decide whether to add error_code.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static Map<String, Object> buildParams(String deviceId, String icon, int status) {
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", deviceId);
        param.put("name", icon);
        param.put("status", status);
        return param;
    }

    public static Map<String, Object> buildParamsWithErrorCode(String deviceId, String icon, int status, String errorCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", deviceId);
        param.put("name", icon);
        param.put("status", status);
        // error_code depends only on status here: with SUCCESS (1) the errorCode argument is
        // dropped even when it is non-empty.
        if(status==FAIL){
            param.put("error_code", errorCode);
        }
        return param;
    }
    public static void pushSweeperLog(String event, Map<String, Object> param) {
        // The service is looked up on every call, and nothing is sent when it is not found, when
        // the event is null or empty, or when param is null.
        StatService serviceManager = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (param != null && !TextUtils.isEmpty(event) && serviceManager != null) {
            serviceManager.eventObjectMap(event, param);
        }
    }

public static Map<String, Object> buildParams(String deviceId, String icon, Long timestamp, int status) {
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", deviceId);
        param.put("name", icon);
        param.put("status", status);
        // The timestamp is boxed, so a null is stored as a null value under consumption_time.
        param.put("consumption_time", timestamp);
        return param;
    }

    public static Map<String, Object> buildParams(String deviceId, String icon, int status, String errorCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", deviceId);
        param.put("name", icon);
        param.put("status", status);
        // This overload chooses on errorCode, not status, so status 1 with errorCode "E1" still
        // adds error_code, while a null or empty code is left out.
        if(!TextUtils.isEmpty(errorCode)){
            param.put("error_code", errorCode);
        }
        return param;
    }

}
