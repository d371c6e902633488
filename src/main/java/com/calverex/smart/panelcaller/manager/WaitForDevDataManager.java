package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import app.matter.tlv.TlvUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

/**
 * Waits for a device to reach the cache, then opens its panel through the panel caller.
 */
public class WaitForDevDataManager extends AbsWaitForDataManager {
    private final String devId;
    private final AbsPanelCallerService service;

    public WaitForDevDataManager(String devId, AbsPanelCallerService service) {
        this.devId = devId;
        this.service = service;
    }

    @Override
    public boolean isDataExist() {
        return TlvUtils.getDeviceBean3(devId) != null;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        service.goPanel(activity, TlvUtils.getDeviceBean3(devId), bundle);
    }
}
