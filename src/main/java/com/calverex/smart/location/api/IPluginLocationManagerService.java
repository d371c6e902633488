package com.calverex.smart.location.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The location module's service: a device's stored location access status ("true" or "false"),
 * whether the device offers location access management, and the screen that sets it.
 */
public abstract class IPluginLocationManagerService extends MicroService {
    public abstract String getDeviceLocationStatus(String devId);

    public abstract void goLocationManager(Context context, String devId, int requestCode);

    public abstract Boolean isSupportDeviceLocationManage(String devId);

    public abstract String setDeviceLocationStatus(String devId, Boolean allowed);
}
