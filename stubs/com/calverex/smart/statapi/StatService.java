// Stand-in for the maker's analytics service: takes the app's events.
package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> map);

    public abstract void eventObjectMap(String eventId, Map<String, Object> map);
}
