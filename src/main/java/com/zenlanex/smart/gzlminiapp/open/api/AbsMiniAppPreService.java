package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Preloads by a list of unique codes, by one code with page path and source, or all at once.
 */
public abstract class AbsMiniAppPreService extends MicroService {
    public abstract void preloadMiniApps(List<String> uniqueCodes);
    public abstract void preloadMiniApp(String uniqueCode,String miniAppPath,String source);
    public abstract void preloadAll();
}
