// Stand-in for the maker's analytics service: a registered service that keeps the events it is
// handed in memory, as no analytics server is reached from here.
package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService extends MicroService {
    private final List<Object[]> events = new ArrayList<>();

    public synchronized void eventObjectMap(String eventId, Map<?, ?> params) {
        events.add(new Object[]{eventId, params});
    }

    public synchronized void event(String eventId, Map<?, ?> params) {
        events.add(new Object[]{eventId, params});
    }

    public synchronized void beginEvent(String eventId, Object traceId, Map<?, ?> publicMap, Map<?, ?> privateMap) {
        events.add(new Object[]{eventId, traceId, publicMap, privateMap});
    }

    public synchronized void endEvent(Object traceId, Map<?, ?> publicMap, Map<?, ?> privateMap) {
        events.add(new Object[]{null, traceId, publicMap, privateMap});
    }

    public synchronized void trackEvent(Object traceId, Map<?, ?> publicMap, Map<?, ?> privateMap) {
        events.add(new Object[]{null, traceId, publicMap, privateMap});
    }

    public synchronized void reportEventSync(String eventId, String type, Map<?, ?> params) {
        events.add(new Object[]{eventId, type, params});
    }

    public synchronized void event(String eventId) {
        events.add(new Object[]{eventId, null});
    }

    private boolean debug;

    /** Whether events are to be reported in debug mode. */
    public synchronized void setDebug(boolean debug) {
        this.debug = debug;
    }
}
