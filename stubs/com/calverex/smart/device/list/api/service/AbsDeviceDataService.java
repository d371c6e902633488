// Stand-in for the maker's device list data service.
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceDataService extends MicroService {

    /** The device list's data of the current home. */
    public abstract com.calverex.smart.device.list.api.data.IDeviceDataApi getDataApi();

    /** Starts loading the list's data for as long as the owner lives. */
    /** The stand-in has no data source to start. */
    public void attachToLifecycle(android.content.Context context,
            com.calverex.smart.device.list.api.bean.DeviceListConfig config,
            androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    }

    private final java.util.List<com.calverex.smart.device.list.api.SimpleDataMapperListener<?>> mapperListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The listeners told of each pass that maps the home's devices to list items. */
    public java.util.List<com.calverex.smart.device.list.api.SimpleDataMapperListener<?>> getDeviceMapperListeners() {
        return mapperListeners;
    }

    public void addDeviceMapperListener(com.calverex.smart.device.list.api.SimpleDataMapperListener<?> listener) {
        if (!mapperListeners.contains(listener)) mapperListeners.add(listener);
    }

    public void removeDeviceMapperListener(com.calverex.smart.device.list.api.SimpleDataMapperListener<?> listener) {
        mapperListeners.remove(listener);
    }

    private final java.util.List<com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback> dataListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Listeners told when the home's device data is ready or fails to load. */
    public void addDeviceDataListener(com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback listener) {
        if (!dataListeners.contains(listener)) dataListeners.add(listener);
    }

    public void removeDeviceDataListener(com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback listener) {
        dataListeners.remove(listener);
    }
}
