// Stand-in for the maker's device list initializer service: it holds the list's config builder and
// sets the list's data providers up. The app's DeviceInitializeService implements it.
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;

public abstract class AbsDeviceInitializeService extends MicroService {
    public abstract DeviceListConfig.Builder getListConfig();

    public abstract void registerDeviceProviderInitializer();

    public abstract void initialize();
}
