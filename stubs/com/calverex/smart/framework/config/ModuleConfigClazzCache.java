// Stand-in for the maker's framework precompiled route cache; this build has none, so the routes
// come from ModuleConfigLoader.
package com.calverex.smart.framework.config;

import java.util.Collections;
import java.util.Map;

/**
 * Every getter returns an immutable empty map, and useClassCache is fixed at false.
 */
public class ModuleConfigClazzCache {
    private static final ModuleConfigClazzCache INSTANCE = new ModuleConfigClazzCache();

    public static ModuleConfigClazzCache getInstance() {
        return INSTANCE;
    }

    public boolean useClassCache() {
        return false;
    }

    public Map<String, RoutePageModel> getPageRouteMap() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getRouteInterceptorMap() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getServiceMap() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getModuleMap() {
        return Collections.emptyMap();
    }

    public Map<String, java.util.List<String>> getPipeLineMap() {
        return Collections.emptyMap();
    }
}
