/*
 * Lazily created process-wide singleton that holds a concurrent map of cached widgets.
 * Double-checked locking on the class, with a volatile field, publishes a single instance.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import java.util.concurrent.ConcurrentHashMap;

public class GZLMiniWidgetManager {

    public static volatile GZLMiniWidgetManager instance;

    /*Cache Widgets*/
    public final ConcurrentHashMap widgets = new ConcurrentHashMap<>();

    public static GZLMiniWidgetManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniWidgetManager.class) {
                if (instance == null) {
                    instance = new GZLMiniWidgetManager();
                }
            }
        }
        return instance;
    }
}
