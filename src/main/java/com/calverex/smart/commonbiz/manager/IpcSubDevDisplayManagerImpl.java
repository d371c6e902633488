/*
 * Decides whether a device may be shown in a list under IPC sub-device rules. A device whose
 * product category is sp and that has a parent id counts as an IPC sub-device. Such a device is
 * shown only if its gateway's product allows infrared sub-devices in the list; every other device
 * is shown. The requested device is looked up in DeviceBeanStore and the gateway through the
 * device plugin.
 */
package com.calverex.smart.commonbiz.manager;

import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import devicecache.DeviceBeanStore;

public class IpcSubDevDisplayManagerImpl implements IIPCSubDevDisplayManager {

    private static final String TAG = "IpcSubDevDisplayManager";

    private static boolean isIPCDevice(DeviceBean deviceBean) {
        // A null bean or a missing product bean means the device is not IPC.
        if(null == deviceBean || null == deviceBean.getProductBean()) {
            return false;
        }
        return TextUtils.equals(deviceBean.getProductBean().getCategory(), "sp");
    }

    /**
     * 判断当前设备是否是IPC下的子设备
     */
    private static boolean isIPCSubDevice(DeviceBean deviceBean) {
        return isIPCDevice(deviceBean) && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }

    /**
     * 检验当前子设备的IPC网关是否支持展示子设备信息
     * @param subDevice 子设备
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean subDevice) {
        String gwId = subDevice.getParentDevId();
        L.d(TAG, "gwId: " + gwId + ", devId: " + subDevice.getDevId());
        boolean display = false;
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // A missing plugin, an empty gateway id, or a device that names itself as its own gateway
        // leaves display false. A gateway that cannot be found or has no product bean does the
        // same.
        if (null != plugin && !TextUtils.isEmpty(gwId) && !TextUtils.equals(subDevice.getDevId(), gwId)) {
            DeviceBean gwDeviceBean = plugin.getThingSmartDeviceInstance().getDev(gwId);
            if(null != gwDeviceBean && null != gwDeviceBean.getProductBean()) {
                ProductBean productBean = gwDeviceBean.getProductBean();
                if (productBean.isInfraredSubDevDisplayInList()) {
                    display = true;
                }
            }
        }
        L.d(TAG, "gwId: " + gwId + ", display: " + display);
        return display;
    }

    private static boolean judgeIPCSubDeviceAndNeedShow(DeviceBean deviceBean) {
        if (isIPCSubDevice(deviceBean)) {
            LogUtils.logInfoTriple("devName:", deviceBean.getName(), " is ipc sub dev.", TAG);
            return isSubDevAttrSupportShow(deviceBean);
        }

        // Devices that are not IPC sub-devices are always displayable.
        return true;
    }

    @Override
    public boolean getIpcSubDevDisplay(Long homeId, String devId) {
        // An empty id, or an id missing from the store, returns false instead of the default true.
        if (TextUtils.isEmpty(devId)) {
            LogUtils.logWarnConcat("get illegal params, devId: ", devId, TAG);
            return false;
        }
        DeviceBean sdk_bean = DeviceBeanStore.getDeviceBean(devId);
        if(null == sdk_bean) {
            L.w(TAG, "devId: " + devId + " can't found DeviceBean.");
            return false;
        }
        return judgeIPCSubDeviceAndNeedShow(sdk_bean);
    }

    @Override
    public boolean isIpcSubDev(DeviceBean deviceBean) {
        return isIPCSubDevice(deviceBean);
    }
}
