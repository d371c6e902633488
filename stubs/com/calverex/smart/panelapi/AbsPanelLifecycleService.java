// Stand-in for the maker's panel API: the service that keeps who listens to panels' lifecycles.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsPanelLifecycleService extends MicroService {
    private final List<PanelLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void registerPanelLifecycleListener(PanelLifecycleListener listener) {
        listeners.add(listener);
    }

    public void unregisterPanelLifecycleListener(PanelLifecycleListener listener) {
        listeners.remove(listener);
    }

    public List<PanelLifecycleListener> getPanelLifecycleListeners() {
        return listeners;
    }
}
