/*
 * Builds the parameter maps for stat events and sends them to the StatService found through the
 * service manager. Each map holds the device ID, event name and status, plus the elapsed time or
 * an error code in some overloads.
 */
package com.calverex.smart.rnplugin.trctlasermanager;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    public static final int SUCCESS =1; //成功
    public static final int FAIL =0;   //失败

    public static Map<String,Object>  buildParams(String deviceId, String name, int     status){
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status",status);
        return params;
    }

    /**
     * Callers pass elapsed milliseconds as consumptionTime, stored under consumption_time
     * alongside the status.
     */
    public static Map<String,Object>  buildParams(String deviceId, String name,Long    consumptionTime ,int     status){
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status",status);
        params.put("consumption_time",consumptionTime);
        return params;
    }


    /**
     * error_code is added only when errorCode is non-empty, whatever the status.
     */
    public static Map<String,Object>  buildParams(String deviceId, String name, int status, String errorCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status",status);
        if(!TextUtils.isEmpty(errorCode)){
            params.put("error_code",errorCode);
        }
        return params;
    }

    /**
     * Here the status decides instead: error_code goes in for FAIL (0) even when errorCode is null
     * or empty, and is left out for any other status.
     */
    public static Map<String,Object>  buildParamsWithErrorCode(String deviceId, String name, int status, String errorCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        if (status == FAIL) {
            params.put("error_code", errorCode);
        }
        return params;
    }



    /**
     * The service is looked up on every call. With no registered service, a null map or an empty
     * code, the event is dropped without any error.
     */
    public static void pushSweeperLog(String code, Map<String,Object> dic) {
        StatService statService = (StatService) MicroContext.getServiceManager().
                findServiceByInterface(StatService.class.getName());
        if (statService == null || dic == null || TextUtils.isEmpty(code)) {
            return;
        }
        statService.eventObjectMap(code,dic);
    }

}
