// Stand-in for the device-remove module's API service: removes a device or a group.
package com.calverex.smart.device.remove.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;

public abstract class AbsDeviceRemoveService extends MicroService {
    public abstract void removeDevice(Context context, String devId, RemoveLoadingStatusCallback loading,
                                      RemoveHandlerMessageCallback callback);

    public abstract void removeGroup(Context context, long groupId, RemoveHandlerMessageCallback callback);
}
