// Stand-in for the maker's SDK listener of a Bluetooth device's transparent IoT data.
package com.calverex.smart.android.ble.api;

public interface OnBleIoTChannelListener {
    void onReceive(String devId, DevIotDataBean data);
}
