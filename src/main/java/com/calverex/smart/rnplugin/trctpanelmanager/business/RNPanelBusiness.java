package com.calverex.smart.rnplugin.trctpanelmanager.business;

import com.calverex.smart.plugin.tunigroupcontrolmanager.business.TUNIGroupControlBusiness;

import java.util.Map;

/**
 * The panel's cloud requests: a device's or group's properties, read and saved as the group control
 * business sends them. A mesh device keeps them under its own id, biz type 0 (a group's is 1).
 */
public class RNPanelBusiness extends TUNIGroupControlBusiness {
    private static final int BIZ_TYPE_DEVICE = 0;

    public void getDeviceProperty(String meshId, String devId, ResultListener<Map> listener) {
        getDeviceProperty(BIZ_TYPE_DEVICE, devId, listener);
    }

    public void saveDeviceProperty(String meshId, String devId, String code, String value, ResultListener<Boolean> listener) {
        saveDeviceProperty(BIZ_TYPE_DEVICE, devId, code, value, listener);
    }
}
