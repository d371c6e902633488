// Stand-in for the maker's SDK pairing of several multi-mode devices at once.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;

public interface IMultiModeParallelActivator {
    void config(MultiModeActivatorConfig config);

    void addMultiModeParallelListener(IMultiModeParallelListener listener);

    void appendDevice(ScanDeviceBean device);

    void removeDevice(String uuid);

    void startConfigWifi();

    void stopConfigWifi();
}
