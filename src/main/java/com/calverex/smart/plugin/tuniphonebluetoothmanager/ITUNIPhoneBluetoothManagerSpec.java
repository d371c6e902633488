package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

/** The phone Bluetooth calls a mini app may make: open and close the adapter's on/off events, and the event back. */
public interface ITUNIPhoneBluetoothManagerSpec {

    void bluetoothAdapterStateChange(BlueToothStateBean state);

    void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
