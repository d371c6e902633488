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
}
