// Stand-in for the maker's device service that the framework registers: tells its listeners of a
// device or group renamed, removed or created in the app.
package com.calverex.smart.commonbiz.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceService extends AbsDeviceService {
    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener : listeners) listener.onDeviceNameChanged(devId, name);
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : listeners) listener.onGroupNameChanged(groupId, name);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        for (OnDeviceServiceListener listener : listeners) listener.onDeviceRemoved(devId);
    }

    @Override
    public void onGroupDissolved(long groupId) {
        for (OnDeviceServiceListener listener : listeners) listener.onGroupDissolved(groupId);
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener listener : listeners) listener.onGroupAdd(groupId);
    }

    /** No dp schema is kept by this stand-in, so no device has a parser. */
    @Override
    public com.calverex.smart.dp.parser.api.IDeviceDpParser getParser(String devId) {
        return null;
    }

    @Override
    public void publishDps(String devId, String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
        com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
    }
}
