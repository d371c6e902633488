// Stand-in for the maker's router facade: a service by its type, from the framework's service
// registry or, failing that, the SDK's plugins.
package com.calverex.smart.api.router;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.service.MicroServiceManager;

public final class ThingRouter {
    private ThingRouter() {
    }

    public static <T> T getService(Class<T> type) {
        Object service = MicroServiceManager.getInstance().findServiceByInterface(type.getName());
        if (type.isInstance(service)) {
            return type.cast(service);
        }
        return PluginManager.service(type);
    }
}
