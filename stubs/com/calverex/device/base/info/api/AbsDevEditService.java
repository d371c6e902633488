// Stand-in for the device base-info module's API service: opens the edit page of a device or a group.
package com.calverex.device.base.info.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevEditService extends MicroService {
    public abstract void gotoDeviceEditPage(Context context, String deviceId, String schema);

    public abstract void gotoGroupEditPage(Context context, Long groupId, String schema);
}
