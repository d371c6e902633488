/*
 * Process-wide holder of a concurrent map named moduleClasses, with the singleton created lazily
 * through double-checked locking.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import java.util.concurrent.ConcurrentHashMap;

public class GodzillaExtApiManager {

    public static volatile GodzillaExtApiManager instance;

    public static GodzillaExtApiManager getInstance() {
        if (instance == null) {
            synchronized (GodzillaExtApiManager.class) {
                if (instance == null) {
                    instance = new GodzillaExtApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * A raw ConcurrentHashMap, so null keys and values are rejected.
     */
    public final ConcurrentHashMap moduleClasses = new ConcurrentHashMap();

}
