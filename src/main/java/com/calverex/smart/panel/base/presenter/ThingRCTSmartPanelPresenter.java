/*
 * Looks up one device's bean and wraps it as the devInfo bundle of the panel's launch options. The
 * bean comes from the taste device store when mIsVDevice is set, and through TlvUtils otherwise. A
 * missing bean yields null, which the base class replaces with an empty bundle.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.global.model.ThingSmartTasteDevice;

import app.matter.tlv.TlvUtils;

/** The panel of one device; a virtual (taste) device is looked up among the taste devices. */
public class ThingRCTSmartPanelPresenter extends ThingRCTPanelPresenter {
    protected final boolean mIsVDevice;
    protected final String mDevId;
    protected final long mGroupId;

    public ThingRCTSmartPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity);
        mIsVDevice = isVDevice;
        mDevId = devId;
        mGroupId = groupId;
    }

    protected DeviceBean getDeviceBean() {
        return mIsVDevice ? ThingSmartTasteDevice.getInstance().getDev(mDevId) : TlvUtils.getDeviceBean3(mDevId);
    }

    @Override
    protected Bundle getDevInfo() {
        DeviceBean deviceBean = getDeviceBean();
        // Group id 0 marks a single device. Passing the bean's own mesh flag keeps a mesh device's
        // networkType from being forced to BLE.
        return deviceBean == null ? null : DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(deviceBean, mIsVDevice, 0, deviceBean.isBleMesh());
    }
}
