package com.calverex.smart.panel.newota.check;

import android.content.Context;

import com.calverex.smart.panel.ota.api.IOTACheckResult;

/**
 * The automatic firmware check of one kind of device.
 */
public interface IOtaChecker {
    /**
     * Checks the device's firmware; with a result callback the caller gets the list and its status,
     * without one the checker offers the upgrade itself.
     */
    void autoCheck(Context context, String devId, IOTACheckResult result, boolean isNight);

    void onDestroy();
}
