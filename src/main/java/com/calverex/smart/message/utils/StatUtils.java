/*
 * Each call looks up the StatService in MicroContext again and drops the event without notice when
 * none is found; the one-argument form sends null values.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/** Reports a message centre event to the analytics service, when one is registered. */
public final class StatUtils {

    private StatUtils() {
    }

    public static void event(String eventId) {
        StatService service = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, null);
        }
    }

    public static void event(String eventId, java.util.Map<String, String> values) {
        StatService service = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, values);
        }
    }
}
