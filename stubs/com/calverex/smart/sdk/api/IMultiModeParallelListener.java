// Stand-in for the maker's SDK listener of a pairing of several multi-mode devices at once.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeParallelListener {
    void onStartConfig(String uuid);

    void onSuccess(DeviceBean deviceBean);

    void onError(String uuid, String code, String msg);
}
