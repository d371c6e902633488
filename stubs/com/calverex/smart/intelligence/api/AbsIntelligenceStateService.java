// Stand-in for the maker's intelligence state service (found through the service registry): asked to
// refresh what depends on a home's place ({"lat", "lng"}).
package com.calverex.smart.intelligence.api;

import com.calverex.smart.api.service.MicroService;

import org.json.JSONObject;

public abstract class AbsIntelligenceStateService extends MicroService {
    public abstract void refresh(JSONObject params);
}
