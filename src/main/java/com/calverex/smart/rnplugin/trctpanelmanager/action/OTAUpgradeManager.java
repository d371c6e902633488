package com.calverex.smart.rnplugin.trctpanelmanager.action;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;

/**
 * Checks a panel's device for a firmware upgrade once its panel has loaded, through the registered
 * OTA check service; without that service, or for a device no longer cached, nothing is checked.
 */
public class OTAUpgradeManager {

    public void upgradeMeshDevice(Activity activity, String devId) {
        if (activity == null || activity.isFinishing() || InnerDeviceCoreProxy.getDeviceBean(devId) == null) {
            return;
        }
        AbsOTACheckService otaCheckService = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
        if (otaCheckService != null) {
            otaCheckService.autoCheck(activity, devId);
        }
    }
}
