// Stand-in for the maker's framework module config: the route, interceptor and pipeline tables,
// held in memory. The interceptors come from the sources' @ThingRouteInterceptor classes (listed
// by build/resources.py), the pipelines from the app's module_pipelines.properties (table key to
// comma-separated task classes).
package com.calverex.smart.framework.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page routes and pipeline dependencies start empty and change only through the returned live
 * maps; a missing properties file leaves no pipelines, while an unreadable one fails class
 * initialisation.
 */
public class ModuleConfigLoader {
    private static final ModuleConfigLoader INSTANCE = new ModuleConfigLoader();

    private final Map<String, PageRouteModel> pageRouteMap = new ConcurrentHashMap<>();
    private final Map<String, List<String>> routeInterceptors = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pipeLineMap = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pipeLineDepsMap = new ConcurrentHashMap<>();

    private ModuleConfigLoader() {
        routeInterceptors.putAll(ThingRouteInterceptorRegistry.INTERCEPTORS);
        Properties pipeLines = new Properties();
        try (InputStream in = ModuleConfigLoader.class.getClassLoader().getResourceAsStream("module_pipelines.properties")) {
            if (in != null) pipeLines.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("module_pipelines.properties unreadable", e);
        }
        for (String key : pipeLines.stringPropertyNames()) {
            pipeLineMap.put(key, Arrays.asList(pipeLines.getProperty(key).trim().split("\\s*,\\s*")));
        }
    }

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
