package com.calverex.smart.ota.biz.manager;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one SDK firmware upgrade service a device, made on its first use.
 */
public final class OtaServiceManager {
    private static final OtaServiceManager INSTANCE = new OtaServiceManager();

    private final Map<String, IThingOTAService> services = new ConcurrentHashMap<>();

    private OtaServiceManager() {
    }

    public static OtaServiceManager getInstance() {
        return INSTANCE;
    }

    /** Null for a device without an id. */
    public IThingOTAService getOtaService(String devId) {
        if (devId == null) {
            return null;
        }
        return services.computeIfAbsent(devId, ThingHomeSdk::newOTAInstance);
    }
}
