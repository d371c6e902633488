// Stand-in for the maker's SDK Bluetooth pairing. No Bluetooth radio is reached from this build:
// a pairing fails, as with a device out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BleActivatorBean;

public interface IThingBleActivator {
    default void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Stops pairing the device of that uuid; the stand-in runs none. */
    default void stopActivator(String uuid) {
    }
}
