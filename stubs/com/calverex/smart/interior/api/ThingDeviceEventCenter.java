// Stand-in for the maker's SDK event centre of devices: listeners registered for a home hear of the
// devices added to it (the pairing stand-in reports each device it pairs).
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IDevActiveAddListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingDeviceEventCenter {
    public static final ThingDeviceEventCenter INSTANCE = new ThingDeviceEventCenter();

    private final Map<IDevActiveAddListener, String> listeners = new ConcurrentHashMap<>();

    public void registerGlobalDevListener(String homeId, IDevActiveAddListener listener) {
        listeners.put(listener, homeId == null ? "" : homeId);
    }

    public void unRegisterGlobalDevListener(IDevActiveAddListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners of that home that the device was added to it. */
    public void notifyDeviceAdded(long homeId, String devId) {
        for (Map.Entry<IDevActiveAddListener, String> e : listeners.entrySet()) {
            if (e.getValue().equals(String.valueOf(homeId))) e.getKey().onAdded(devId);
        }
    }
}
