// Stand-in for the maker's BLE mesh SDK: a mesh control that sends accessory (fitting) data.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingFittings {
    void sendFittingsData(BeaconAuthBean bean, IResultCallback callback);
}
