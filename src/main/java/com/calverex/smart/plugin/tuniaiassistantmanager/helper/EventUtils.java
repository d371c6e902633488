/*
 * Reports analytics events for an AI assistant request flow to the statistics service. One lazily
 * built instance looks up the StatService once, in its constructor. Each of the three event
 * methods sends its own fixed event key with an optional home id and request id built by
 * getParams. When no StatService was found, every event call returns without reporting.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    /**
     * Opaque event keys passed unchanged to eventObjectMap; each public event method uses exactly
     * one of them.
     */
    private static final String EVENT_TEXT_FINISH = "63fa53b0d7374ab5e8ada6d6dd17d7b1";
    private static final String EVENT_SEND_AIASSISTANT_SUCCESS = "5d7c4c694fbfad82d61907aeb16e8f63";
    private static final String EVENT_SEND_AIASSISTANT_FAIL = "5961106749a9c2f00285069f9552d483";

    private final StatService statService;

    /**
     * Holder class: the JVM initialises it, and so builds the single EventUtils, only on the first
     * getInstance call.
     */
    public static class Instance {
        private static final EventUtils instance = new EventUtils();

        private Instance() {
        }
    }

    private EventUtils() {
        statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static EventUtils getInstance() {
        return Instance.instance;
    }

    /**
     * Absent values are left out rather than stored as null; for example homeId 5 with requestID
     * "" yields only {homeId=5}, and with both missing the map is empty.
     */
    private Map<String, Object> getParams(Long homeId, String requestID) {
        Map<String, Object> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        if (!TextUtils.isEmpty(requestID)) {
            params.put("requestId", requestID);
        }
        return params;
    }

    public void eventSendAiassistantFail(Long homeId, String requestID) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_SEND_AIASSISTANT_FAIL, getParams(homeId, requestID));
    }

    public void eventSendAiassistantSuccess(Long homeId, String requestID) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_SEND_AIASSISTANT_SUCCESS, getParams(homeId, requestID));
    }

    public void eventTextFinish(Long homeId, String requestID) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_TEXT_FINISH, getParams(homeId, requestID));
    }
}
