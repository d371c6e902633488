// Stand-in for the maker's framework API: the accessories-management service a device detail cell
// looks up by this class's name. Called members only.
package com.calverex.smart.manage_accessories_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginManageAccessoriesService extends MicroService {
    public abstract void goManageAccessories(Context activity, String deviceId, int requestCode);

    public abstract Boolean isDeviceBindAccessoryWithDeviceId(String deviceId);

    public abstract Boolean isDeviceSupportAccessoryManage(String deviceId);

    public abstract Boolean isDeviceSupportBindAccessoryWithDevId(String deviceId);
}
