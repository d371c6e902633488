package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Preloads by a list of unique codes, by one code with page path and source, or all at once.
 */
public abstract class AbsMiniAppPreService extends MicroService {
    /** Each item a Pair of a mini-app id and the device id (a String) or panel id (a Long) it serves. */
    public abstract void preloadMiniApps(List<?> miniApps);
    public abstract void preloadMiniApp(String uniqueCode,String miniAppPath,String source);
    public abstract void preloadAll();
}
