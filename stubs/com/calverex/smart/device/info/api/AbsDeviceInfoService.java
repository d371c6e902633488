// Stand-in for the device info module's API service: opens a device's info page.
package com.calverex.smart.device.info.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceInfoService extends MicroService {
    public abstract void gotoDeviceInfoPage(Context context, String devId);
}
