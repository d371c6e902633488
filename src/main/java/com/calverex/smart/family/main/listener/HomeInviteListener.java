/*
 * Base for home-change listeners that leaves most callbacks empty and only logs home additions and
 * removals. Subclasses override just the events they care about. Being abstract, it lets
 * subclasses supply any interface methods not defined here.
 */
package com.calverex.smart.family.main.listener;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public abstract class HomeInviteListener implements IThingHomeChangeListener {

    public static final String TAG = "HomeInviteListener";

    @Override
    public void onHomeInfoChanged(long homeId) {

    }

    @Override
    public void onHomeAdded(long homeId) {
        // Additions are only logged with the home id; a subclass must override this to react to a
        // new home.
        LogUtils.logDebugLong(homeId, "onHomeRemoved onHomeAdded homeId=", TAG);
    }

    @Override
    public void onHomeRemoved(long homeId) {
        // Removals are likewise only logged here.
        LogUtils.logDebugLong(homeId, "onHomeRemoved homeId=", TAG);
    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> deviceList) {

    }

    @Override
    public void onSharedGroupList(List<GroupBean> groupList) {

    }

    @Override
    public void onServerConnectSuccess() {

    }
}
