// Stand-in for the maker's framework service registry: services registered by interface name.
package com.calverex.smart.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, MicroService> services = new ConcurrentHashMap<>();
    private volatile ServiceEventListener serviceEventListener;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String interfaceName, MicroService service) {
        services.put(interfaceName, service);
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        serviceEventListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        MicroService service = services.get(interfaceName);
        if (service == null && serviceEventListener != null) {
            serviceEventListener.onFaild(interfaceName);
        }
        return (T) service;
    }
}
