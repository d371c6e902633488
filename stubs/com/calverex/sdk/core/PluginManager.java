// Stand-in for the maker's SDK: the registry of its plugins, by the interface each implements.
package com.calverex.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static <T> void registerPlugin(Class<T> type, T plugin) {
        PLUGINS.put(type, plugin);
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) PLUGINS.get(type);
    }
}
