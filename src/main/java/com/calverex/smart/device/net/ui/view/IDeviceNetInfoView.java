package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * The device network info page, as its presenter drives it.
 */
public interface IDeviceNetInfoView extends IDeviceNetView {
    /** Shows the network the device reports it is on. */
    void showWifiInfo(CurrentWifiInfoBean bean);
}
