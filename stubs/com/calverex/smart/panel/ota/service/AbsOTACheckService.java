// Stand-in for the OTA module's API service: checks a device's firmware for updates.
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;

public abstract class AbsOTACheckService extends MicroService {
    public abstract void check(Context context, String devId, IOTACheckResult result);
}
