/*
 * Builds event parameter maps for sweeper statistics and sends them to the StatService found
 * through MicroContext's service manager. Every map holds "device_id", "name" and "status", plus
 * "error_code" under rules that differ between the builders. The constants are event names and
 * status values for callers.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.text.TextUtils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    public static final String Thing_SWEEPER_START_CONNECT = "thing_sweeper_start_connect";
    public static final String Thing_SWEEPER_SUBSCRIBE_ON = "thing_sweeper_subscribe_on";
    public static final String Thing_SWEEPER_SUBSCRIBE_OFF = "thing_sweeper_subscribe_off";
    public static final String Thing_SWEEPER_RECEIVE_MESSAGE = "thing_sweeper_receive_message";
    public static final String Thing_SWEEPER_TRANSFERDATA = "thing_sweeper_transferData";
    /**
     * Status values stored under "status": 1 for success, 0 for failure.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static Map<String, Object> buildParams(String deviceId, String name, int status) {
        // The helper's map is wrapped in a new HashMap so "status" can be added whatever map type
        // the helper returns.
        Map<String, Object> params = new HashMap<>(a_2.createStringMap("device_id", deviceId, "name", name));
        params.put("status", status);
        return params;
    }

    public static Map<String, Object> buildParamsWithErrorCode(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>(a_2.createStringMap("device_id", deviceId, "name", name));
        params.put("status", status);
        // "error_code" is added only when status is FAIL (0), even if errorCode is null; e.g.
        // status 1 with "E01" leaves it out.
        if (status == FAIL) {
            params.put("error_code", errorCode);
        }
        return params;
    }


    public static void pushSweeperLog(String event, Map<String, Object> params) {
        //通过微服务管理器查找统计服务
        StatService mStatService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // The event is dropped without notice when the service is not registered, params is null
        // or the event name is empty.
        if (mStatService != null && params != null && !TextUtils.isEmpty(event)) {
            mStatService.eventObjectMap(event, params);
        }
    }

    public static Map<String, Object> buildParams(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>(a_2.createStringMap("device_id", deviceId, "name", name));
        params.put("status", status);
        // This overload ignores status and adds "error_code" whenever it is non-empty, so status 1
        // with "E01" still includes it.
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("error_code", errorCode);
        }
        return params;
    }
}
