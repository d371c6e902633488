// Stand-in for the maker's SDK Bluetooth pairing listener.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBleActivatorListener {
    void onSuccess(DeviceBean devResp);

    void onFailure(int code, String msg, Object handle);
}
