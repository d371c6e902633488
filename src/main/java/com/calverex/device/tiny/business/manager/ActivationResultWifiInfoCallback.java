/*
 * Receives the SSID and password the user entered and starts cloud activation for the captured
 * device, choosing the route by mode. Besides the view callback it carries a result callback, and
 * it passes both to a static starter method of ConnectCloudActivationManager together with the
 * manager instance. This is the counterpart of ActivationWifiInfoCallback that reports a result.
 */
package com.calverex.device.tiny.business.manager;

import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class ActivationResultWifiInfoCallback implements IThingWifiInputOperateCallback {

    public final ConnectCloudActivationManager manager;

    public final DeviceBean deviceBean;

    public final UpdateViewCallback updateViewCallback;

    public final ITinyBusinessResultCallback resultCallback;

    public final int mode;

    public ActivationResultWifiInfoCallback(ConnectCloudActivationManager manager, DeviceBean deviceBean, UpdateViewCallback updateViewCallback, ITinyBusinessResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.deviceBean = deviceBean;
        this.updateViewCallback = updateViewCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void wifiInfo(String ssid, String pwd) {
        // Only mode 0 selects startWifiEnableWithResult; every other value, not just 1, falls to
        // startBleWifiEnableWithResult.
        switch (this.mode) {
            case 0:
                ConnectCloudActivationManager.startWifiEnableWithResult(this.manager, this.deviceBean, this.updateViewCallback, this.resultCallback, ssid, pwd);
                break;
            default:
                ConnectCloudActivationManager.startBleWifiEnableWithResult(this.manager, this.deviceBean, this.updateViewCallback, this.resultCallback, ssid, pwd);
                break;
        }
    }
}
