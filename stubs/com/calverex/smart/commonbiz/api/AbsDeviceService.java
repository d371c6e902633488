// Stand-in for the maker's device service: reports the current home's device and group changes to
// its listeners.
package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceService extends MicroService {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void onDeviceNameChanged(String devId, String name);

    public abstract void onGroupNameChanged(long groupId, String name);

    public abstract void onDeviceRemoved(String devId);

    public abstract void onGroupDissolved(long groupId);

    public abstract void onGroupAdd(long groupId);

    /** The dp parser of the device devId; null when the device is unknown. */
    public abstract com.calverex.smart.dp.parser.api.IDeviceDpParser getParser(String devId);

    public abstract void publishDps(String devId, String dps, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Listens to the data points and state of devices and groups, until unregistered. */
    public abstract void registerClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener);

    /** Hands the service a device bean before a command for it. */
    public abstract void update(com.calverex.smart.sdk.bean.DeviceBean deviceBean);
}
