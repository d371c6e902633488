// Stand-in for the SDK's callback of connecting to a Matter device before it is commissioned.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public interface IThingConnectDeviceCallback {
    void onFound(boolean isThingMatter, MatterDeviceTypeEnum deviceType);

    void onConnected(ConnectResult connectResult);

    void onError(String errorCode, String errorMsg);
}
