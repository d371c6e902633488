/*
 * Wraps two asynchronous server API calls on top of Business, each reporting through the given
 * listener. One creates a virtual experiment device for a product id and returns its device id as
 * a string. The other fetches device information as a DeviceRespBean.
 */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.device.bean.DeviceRespBean;

public class VirtualBusiness extends Business {
    private static final String GET_VIRTUAL_DEV = "m.thing.device.virtual.experiment.add";

    private static final String GET_DEVICE_INFO = "thing.m.device.get";

    public void getVirtualDev(String pid, ResultListener<String> lisenter) {
        asyncRequest(TextAndConfigUtils.createPostParams(GET_VIRTUAL_DEV, "1.0", "productId", pid), String.class, lisenter);
    }

    public void getGetDeviceInfo(String devId, ResultListener<DeviceRespBean> lisenter) {
        asyncRequest(BleManagerCallbackHelper.createDeviceInfoParams(GET_DEVICE_INFO, "4.1", "devId", devId, true), DeviceRespBean.class, lisenter);
    }
}
