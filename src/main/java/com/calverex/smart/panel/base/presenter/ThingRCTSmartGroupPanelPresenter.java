/*
 * Builds a group panel's device data by turning the group's bean into a device bean and wrapping
 * it as the devInfo bundle. When no bean is found it returns null, and getLaunchOptions then puts
 * an empty bundle in its place.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The panel of a group of devices, shown as one device made from the group. */
public class ThingRCTSmartGroupPanelPresenter extends ThingRCTSmartPanelPresenter {

    public ThingRCTSmartGroupPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity, isVDevice, devId, groupId);
    }

    @Override
    protected Bundle getDevInfo() {
        // Only mGroupId picks the bean. The BLE mesh flag is false, so a Bluetooth bean reports
        // networkType BLE.
        DeviceBean deviceBean = PanelUtils.getDeviceBeanInstance(LogUtils.loadGroupBean(mGroupId));
        return deviceBean == null ? null : DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(deviceBean, mIsVDevice, mGroupId, false);
    }
}
