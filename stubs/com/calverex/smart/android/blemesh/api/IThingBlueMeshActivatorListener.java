// Stand-in for the maker's SDK listener of a Bluetooth mesh pairing: one answer per device, then the end.
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshActivatorListener {
    void onSuccess(String mac, DeviceBean deviceBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
