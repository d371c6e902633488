/*
 * Receives the SSID and password from the Wi-Fi input step. It hands them, with the captured
 * manager, device and view callback, to a static starter method in ConnectCloudActivationManager.
 * It has no result callback, so it always calls one of the Direct starter variants.
 */
package com.calverex.device.tiny.business.manager;

import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Wifi信息输入回调
 *
 * @ClassName ActivationWifiInfoCallback
 * @Description 配网的wifi信息输入回调
 */
public final class ActivationWifiInfoCallback implements IThingWifiInputOperateCallback {

    public final ConnectCloudActivationManager manager;

    public final DeviceBean deviceBean;

    public final UpdateViewCallback updateViewCallback;

    public final int mode;

    public ActivationWifiInfoCallback(ConnectCloudActivationManager manager, DeviceBean deviceBean, UpdateViewCallback updateViewCallback, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.deviceBean = deviceBean;
        this.updateViewCallback = updateViewCallback;
    }

    @Override
    public void wifiInfo(String ssid, String pwd) {
        // Mode 0 takes startWifiEnableDirect; any other mode value goes to
        // startBleWifiEnableDirect.
        switch (this.mode) {
            case 0:
                ConnectCloudActivationManager.startWifiEnableDirect(this.manager, this.deviceBean, this.updateViewCallback, ssid, pwd);
                break;
            default:
                ConnectCloudActivationManager.startBleWifiEnableDirect(this.manager, this.deviceBean, this.updateViewCallback, ssid, pwd);
                break;
        }
    }
}
