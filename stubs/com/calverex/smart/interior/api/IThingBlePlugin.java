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
        return NO_BEACON_IN_REACH;
    }

    /** Commands fail; scans run for the ids asked (kept until stopped) and find nothing. */
    com.calverex.smart.android.ble.IThingBeaconManager NO_BEACON_IN_REACH = new com.calverex.smart.android.ble.IThingBeaconManager() {
        private final java.util.Set<String> scanning = java.util.concurrent.ConcurrentHashMap.newKeySet();

        @Override
        public void sendBeaconAuth(com.calverex.smart.android.ble.api.BeaconAuthBean bean, com.calverex.smart.sdk.api.IResultCallback callback) {
            callback.onError("DEVICE_NOT_REACHED", "no beacon device in reach");
        }

        @Override
        public void startScanBeacon(java.util.List<String> devIds) {
            scanning.addAll(devIds);
        }

        @Override
        public void stopScanBeacon(java.util.List<String> devIds) {
            scanning.removeAll(devIds);
        }
    };
}
