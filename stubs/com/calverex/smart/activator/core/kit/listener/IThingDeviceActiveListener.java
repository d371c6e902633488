// Stand-in for the pairing kit's listener of one pairing: the device found, bound, paired, or why not.
package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceActiveListener {
    void onActiveError(ThingDeviceActiveErrorBean errorBean);

    void onActiveLimited(ThingDeviceActiveLimitBean limitBean);

    void onActiveSuccess(DeviceBean deviceBean);

    void onBind(String devId);

    void onFind(String devId);
}
