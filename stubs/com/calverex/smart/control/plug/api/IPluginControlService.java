// Stand-in for the maker's framework API: the device control plug-in service (multi-control,
// double control, sync control) that the device detail cells look up by this class's name.
// Called members only.
package com.calverex.smart.control.plug.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginControlService extends MicroService {
    public abstract boolean isDeviceSupportMultiControl(String devId);

    public abstract boolean isDeviceSupportDoubleControl(String devId);

    public abstract boolean isDeviceSupportSyncControl(String devId);

    public abstract void gotoMultiControl(Context context, String devId);

    public abstract void gotoDoubleControl(Context context, String devId);

    public abstract void gotoDeviceSync(Context context, String devId);
}
