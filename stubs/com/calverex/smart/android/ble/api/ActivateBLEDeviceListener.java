// Stand-in for the maker's SDK listener of a batch beacon pairing: one answer per device, then the end.
package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ActivateBLEDeviceListener {
    void onActivateSuccess(String uuid, DeviceBean deviceBean);

    void onActivateFail(String uuid, String errorCode, String errorMsg);

    void onFinish();
}
