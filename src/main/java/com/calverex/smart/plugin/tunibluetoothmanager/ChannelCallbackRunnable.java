/*
 * When run, reports an error on the stored channel callback, chosen by action: 0 for direct
 * connect, 1 for BLE disconnect, and any other value for Bluetooth disconnect.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;

public final class ChannelCallbackRunnable implements Runnable {
    public final int action;
    public final ITUNIChannelCallback callback;

    public ChannelCallbackRunnable(ITUNIChannelCallback iTUNIChannelCallback, int i) {
        this.action = i;
        this.callback = iTUNIChannelCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ITUNIChannelCallback callback = this.callback;
        switch (action) {
            case 0:
                TUNIBluetoothManager.directConnectBLEDeviceError(callback);
                return;
            case 1:
                TUNIBluetoothManager.disconnectBLEDeviceError(callback);
                return;
            // Every action other than 0 and 1, negatives included, ends here.
            default:
                TUNIBluetoothManager.disconnectBluetoothDeviceError(callback);
                return;
        }
    }
}
