/*
 * Sends one statistics event through the StatService found in the micro-service manager, and fills
 * the event's parameter map from the passed object according to an event type code.
 */
package com.calverex.smart.timer.ui.util;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

public class StatServiceUtil {
    public static void recordLog(Object object, int eventType) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        String logEventId = "";
        HashMap<String, Object> hashMap = new HashMap<>();
        // Type 1 expects a String alias and type 2 an AlarmTimerBean. Any other type code, or an
        // object of the wrong class, still sends the event with an empty map.
        switch (eventType) {
            case 1:
                logEventId = "";
                if (object instanceof String) {
                    hashMap.put("alias", object + "");
                }
                break;
            case 2:
                logEventId = "";
                if (object instanceof AlarmTimerBean) {
                    hashMap.put("", ((AlarmTimerBean)object).isIsAppPush());
                }
                break;
        }


        // If no StatService is registered, the event is dropped without error.
        if (statService != null) {
            statService.eventObjectMap(logEventId, hashMap);
        }
    }
}
