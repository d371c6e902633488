// Stand-in for the maker's homepage trigger service: tells of the home tab being entered and left.
package com.calverex.smart.homepage.trigger.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener;

public abstract class AbsHomepageTriggerService extends MicroService {
    public abstract void registerTabChangedListener(ITabChangedListener listener);

    private final java.util.List<com.calverex.smart.homepage.trigger.api.listener.DevicesListener> devicesListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerDevicesListener(com.calverex.smart.homepage.trigger.api.listener.DevicesListener listener) {
        devicesListeners.add(listener);
    }

    public void unregisterDevicesListener(com.calverex.smart.homepage.trigger.api.listener.DevicesListener listener) {
        devicesListeners.remove(listener);
    }
}
