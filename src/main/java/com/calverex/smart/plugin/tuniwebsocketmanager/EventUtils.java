/*
 * Reports WebSocket connection success and failure as statistics events, optionally tagged with a
 * home id. A single instance, created when the nested Instance holder is first used, looks up
 * StatService once in its constructor. When that lookup yields null, both event methods return
 * without doing anything.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    public static EventUtils getInstance() {
        return Instance.instance;
    }

    public static class Instance {
        private static final EventUtils instance = new EventUtils();

        private Instance() {
        }
    }

    private final StatService statService;
    private final static String EVENT_WS_FAIL = "2d9c60e0a26cb637835153dd0784bbf6";
    private final static String EVENT_WS_SUCCESS = "2a6eb3d74f1a5f03ed5ce29baca068ed";

    private EventUtils() {
        statService  = ((StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName()));
    }

    /**
     * A null homeId gives an empty map, so the event is still sent, just without the homeId key.
     */
    private Map<String, Object> getParams(Long homeId) {
        Map<String, Object> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        return params;
    }

    public void eventWSFail(Long homeId) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_WS_FAIL, getParams(homeId));
    }

    public void eventWSSuccess(Long homeId) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_WS_SUCCESS, getParams(homeId));
    }
}
