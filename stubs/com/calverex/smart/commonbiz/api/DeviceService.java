// Stand-in for the maker's device service that the framework registers: tells its listeners of a
// device or group renamed, removed or created in the app.
package com.calverex.smart.commonbiz.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceService extends AbsDeviceService {
    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final List<OnDeviceStatusListener> deviceStatusListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupStatusListener> groupStatusListeners = new CopyOnWriteArrayList<>();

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
        com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            /** The device took the values: its status listeners hear of them. */
            @Override
            public void onSuccess() {
                callback.onSuccess();
                for (OnDeviceStatusListener listener : deviceStatusListeners) listener.onDpUpdate(devId, dps);
            }
        });
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        if (deviceListener != null && !deviceStatusListeners.contains(deviceListener)) deviceStatusListeners.add(deviceListener);
        if (groupListener != null && !groupStatusListeners.contains(groupListener)) groupStatusListeners.add(groupListener);
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        deviceStatusListeners.remove(deviceListener);
        groupStatusListeners.remove(groupListener);
    }

    /** The stand-in keeps no device cache of its own: commands find the device in the user's homes. */
    @Override
    public void update(com.calverex.smart.sdk.bean.DeviceBean deviceBean) {
    }
}
