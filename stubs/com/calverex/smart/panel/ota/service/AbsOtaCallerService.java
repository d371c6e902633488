// Stand-in for the OTA framework's caller service: the entry the app registers to open a device's
// firmware upgrade page and to hear force-upgrade back presses.
package com.calverex.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;

public abstract class AbsOtaCallerService extends MicroService {
    public abstract void goFirmwareUpgrade(Context context, String devId);

    public abstract void goFirmwareUpgrade(Context context, String devId, boolean isNight);

    public abstract void goFirmwareUpgradeWithCheck(Context context, String devId, boolean isNight);

    public abstract boolean hasObserver();

    public abstract boolean isSupportUpgrade(String devId);

    public abstract void notifyForceUpgradeBehavior(Activity activity);

    public abstract void setOtaBehaviorListener(IOtaBehaviorListener behavior);
}
