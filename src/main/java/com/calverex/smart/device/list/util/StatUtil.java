package com.calverex.smart.device.list.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

/**
 * The device list's reporting helpers. Each call looks the StatService up again; the event is
 * dropped while no such service is registered.
 */
public class StatUtil {

    public static void setStatEvent(String eventId) {
        setStatEvent(eventId, null);
    }

    public static void setStatEvent(String eventId, Map<String, String> actionMap) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, actionMap);
        }
    }
}
