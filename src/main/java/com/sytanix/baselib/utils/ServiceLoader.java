package com.sytanix.baselib.utils;

import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Finds the app's implementation of a service interface among the providers registered for it
 * (META-INF/services, as java.util.ServiceLoader reads them); null where none is registered.
 */
public final class ServiceLoader {
    private ServiceLoader() {
    }

    public static <S> S load(Class<S> service) {
        return load(service, null);
    }

    /**
     * With a name, the provider whose class name starts with it (e.g. "Fcm" for
     * FcmPushServiceImpl), where several implement one interface.
     */
    public static <S> S load(Class<S> service, String name) {
        try {
            Iterator<S> it = java.util.ServiceLoader.load(service, ServiceLoader.class.getClassLoader()).iterator();
            while (it.hasNext()) {
                S s = it.next();
                if (name == null || s.getClass().getSimpleName().startsWith(name)) {
                    return s;
                }
            }
        } catch (ServiceConfigurationError e) {
            LogTools.debug("ServiceLoader", service.getName() + ": " + e);
        }
        return null;
    }
}
