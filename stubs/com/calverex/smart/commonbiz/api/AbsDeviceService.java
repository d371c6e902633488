// Stand-in for the maker's device service: reports the current home's device and group changes to
// its listeners.
package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceService extends MicroService {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void onDeviceNameChanged(String devId, String name);

    public abstract void onGroupNameChanged(long groupId, String name);
}
