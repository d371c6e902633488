// Stand-in for the maker's SDK Bluetooth plugin: its Bluetooth manager.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;

public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();

    /** The system's Bluetooth bonds: this stand-in pairs with nothing, so no address is bonded. */
    default com.calverex.smart.android.ble.IThingBleOperator getThingBleOperator() {
        return new com.calverex.smart.android.ble.IThingBleOperator() {
            @Override
            public int getBondState(String mac) {
                return 10;
            }

            @Override
            public void removeBond(String mac, com.calverex.smart.sdk.api.IResultCallback callback) {
                callback.onSuccess();
            }
        };
    }

    /** The beacon manager: this stand-in reaches no beacon device, so each command fails. */
    default com.calverex.smart.android.ble.IThingBeaconManager getThingBeaconManager() {
        return (bean, callback) -> callback.onError("DEVICE_NOT_REACHED", "no beacon device in reach");
    }
}
