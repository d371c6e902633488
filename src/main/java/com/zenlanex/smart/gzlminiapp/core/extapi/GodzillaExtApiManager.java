package com.zenlanex.smart.gzlminiapp.core.extapi;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;

import java.util.concurrent.ConcurrentHashMap;

public class GodzillaExtApiManager {

    public static volatile GodzillaExtApiManager instance;

    /**
     * The lock is GZLMiniAppManager.class, so it is shared with any other code that locks that
     * class.
     */
    public static GodzillaExtApiManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GodzillaExtApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    public final ConcurrentHashMap apiMap = new ConcurrentHashMap();

}
