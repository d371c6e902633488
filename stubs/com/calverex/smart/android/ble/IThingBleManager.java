// Stand-in for the maker's SDK Bluetooth manager: transparent IoT data to and from Bluetooth
// devices.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.DevIotDataBean;
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;

public interface IThingBleManager {
    void publishIoTTransparentData(String devId, DevIotDataBean data, OnBleSendChannelListener listener);

    void registerBleIotListener(OnBleIoTChannelListener listener);

    void unregisterBleIotListener(OnBleIoTChannelListener listener);
}
