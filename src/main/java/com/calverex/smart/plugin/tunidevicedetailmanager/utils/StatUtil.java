/*
 * Reports the outcome of a device-detail sub-function as a statistics event. setSubFunctionEvent
 * builds a parameter map and picks the success or failure event id, then setDeviceDetailStatEvent
 * passes both to StatService.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtil {

    public static final String THING_EVENT_DEVICE_DETAIL_SUB_FUNCTION = "e6cddd88b107f54b632700df89039780";
    public static final String THING_EVENT_DEVICE_DETAIL_SUB_FUNCTION_FAIL = "97cc110d1e8ed6fdd13059058b392269";

    /**
     * When no StatService is registered, the event is dropped without any error.
     */
    private static void setDeviceDetailStatEvent(String eventId, Map<String, Object> hashMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.eventObjectMap(eventId, hashMap);
        }
    }

    public static void setSubFunctionEvent(String function, DeviceBean deviceBean,
                                           GroupBean groupBean, Boolean blResult) {
        // The map starts with functionId. When both beans are given, the group's product id
        // overwrites the device's pid, while deviceId and groupId are both kept.
        HashMap map = CommonUtils.singletonMap("functionId", function);
        if (deviceBean != null) {
            map.put("pid", deviceBean.getProductId());
            map.put("deviceId", deviceBean.getDevId());
        }

        if (groupBean != null) {
            map.put("groupId", groupBean.getId());
            map.put("pid", groupBean.getProductId());
        }

        String eventName = THING_EVENT_DEVICE_DETAIL_SUB_FUNCTION;
        // A false result switches to the failure event id. A true result keeps the success id.
        if (!blResult) {
            eventName = THING_EVENT_DEVICE_DETAIL_SUB_FUNCTION_FAIL;
        }

        StatUtil.setDeviceDetailStatEvent(eventName, map);
    }
}
