package com.calverex.smart.familylist.ui.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/**
 * The family list's analytics events, handed to StatService when one is registered.
 */
public final class StatUtil {

    private StatUtil() {
    }

    public static void setStatEvent(String eventKey) {
        StatService statService = (StatService)
                MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventKey);
        }
    }
}
