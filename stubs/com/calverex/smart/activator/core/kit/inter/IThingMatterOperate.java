// Stand-in for the pairing kit's Matter operations: the call the Wi-Fi list makes.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback;
import com.calverex.smart.sdk.bean.ConnectResult;

public interface IThingMatterOperate {
    void searchAvailableWiFiList(ConnectResult connectResult, IThingMatterAvailableWiFiListCallback callback);
}
