/*
 * Both methods read the group through LogUtils.loadGroupBean on each call, so goPanel passes
 * whatever the cache holds at that moment, which can be null if isDataExist was not checked first.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

/**
 * Waits for a group to reach the cache, then opens its panel through the panel caller.
 */
public class WaitForGroupDataManager extends AbsWaitForDataManager {
    private final long groupId;
    private final AbsPanelCallerService service;
    /**
     * Passed on to the panel caller with the group, unchanged.
     */
    private final boolean isAdmin;

    public WaitForGroupDataManager(long groupId, AbsPanelCallerService service, boolean isAdmin) {
        this.groupId = groupId;
        this.service = service;
        this.isAdmin = isAdmin;
    }

    @Override
    public boolean isDataExist() {
        return LogUtils.loadGroupBean(groupId) != null;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        service.goPanel(activity, LogUtils.loadGroupBean(groupId), isAdmin, bundle);
    }
}
