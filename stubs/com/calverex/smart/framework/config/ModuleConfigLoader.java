// Stand-in for the maker's framework module config: the route, interceptor and pipeline tables,
// held in memory and filled by the app at start.
package com.calverex.smart.framework.config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleConfigLoader {
    private static final ModuleConfigLoader INSTANCE = new ModuleConfigLoader();

    private final Map<String, PageRouteModel> pageRouteMap = new ConcurrentHashMap<>();
    private final Map<String, List<String>> routeInterceptors = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pipeLineMap = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pipeLineDepsMap = new ConcurrentHashMap<>();

    public static ModuleConfigLoader getInstance() {
        return INSTANCE;
    }

    public Map<String, PageRouteModel> getPageRouteMap() {
        return pageRouteMap;
    }

    public Map<String, List<String>> getRouteInterceptors() {
        return routeInterceptors;
    }

    public Map<String, List<String>> getPipeLineMap() {
        return pipeLineMap;
    }

    public Map<String, List<String>> getPipeLineDepsMap() {
        return pipeLineDepsMap;
    }
}
