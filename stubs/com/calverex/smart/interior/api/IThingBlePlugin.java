// Stand-in for the maker's SDK Bluetooth plugin: its Bluetooth manager.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;

public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();
}
