// Stand-in for the maker's device detail manager. The cloud and the device report a device's
// network details; with neither here, it answers from the device the SDK stand-in holds: its MAC
// and time zone, and how a single Bluetooth device is reached (through its gateway when it has
// one). An unknown device, or one held without its product, gets no details.
package com.calverex.smart.device.info.sdk;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.sdk.bean.DeviceBean;

class DeviceDetailInfoManager implements IDeviceDetailInfoManager {
    private boolean destroyed;

    @Override
    public void getDeviceDetailInfo(String devId, DeviceDetailInfoCallback callback) {
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (destroyed || callback == null) return;
        // The model reads the product's capabilities: a device held without its product gets none.
        if (device == null || device.getProductBean() == null) {
            callback.onDeviceDetailInfoResult(null);
            return;
        }
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.mac = device.getMac();
        info.timezone = device.getTimezoneId();
        info.connectAbility = TextUtils.isEmpty(device.getParentId())
                ? ConnectAbility.PHONE : ConnectAbility.PHONE_AND_GATEWAY;
        callback.onDeviceDetailInfoResult(info);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
