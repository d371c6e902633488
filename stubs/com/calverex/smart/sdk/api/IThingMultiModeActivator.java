// Stand-in for the maker's SDK Bluetooth-then-Wi-Fi pairing. No Bluetooth radio is reached from
// this build: a pairing fails, as with a device out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

public interface IThingMultiModeActivator {
    default void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Moves a paired Bluetooth device onto Wi-Fi; it fails as a pairing does. */
    default void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Pairs only the Bluetooth stage of a multi-mode device; it fails as a pairing does. */
    default void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    default void stopActivator(String uuid) {
    }
}
