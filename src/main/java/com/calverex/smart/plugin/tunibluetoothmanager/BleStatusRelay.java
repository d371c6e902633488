/*
 * Forwards a connection status change to a handler picked by a mode fixed at construction, passing
 * the device id and status through. Modes 0, 1 and 2 route to TUNIBluetoothManager's
 * direct-connect, disconnect-BLE and disconnect-Bluetooth status methods. Those calls also receive
 * a SafeHandler, a ChannelCallbackRunnable and a channel callback.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.sdk.matterlib.bbpqdqb;
import com.calverex.sdk.matterlib.dqdpbbd;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.common.utils.SafeHandler;

public final class BleStatusRelay implements BleConnectStatusListener {
    /**
     * The runtime types expected of handler, extra and callback depend on mode; a mismatch throws
     * ClassCastException when the status arrives.
     */
    public final int mode;
    public final Object handler;
    public final Object extra;
    public final Object callback;

    public BleStatusRelay(Object handler, int mode, Object extra, Object callback) {
        this.mode = mode;
        this.handler = handler;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onConnectStatusChanged(String devId, String status) {
        int mode = this.mode;
        Object handler = this.handler;

        switch (mode) {
            case 0:
                TUNIBluetoothManager.onDirectConnectStatus((SafeHandler) handler, (ChannelCallbackRunnable) this.extra, (ITUNIChannelCallback) this.callback, devId, status);
                return;
            case 1:
                TUNIBluetoothManager.onDisconnectBLEStatus((SafeHandler) handler, (ChannelCallbackRunnable) this.extra, (ITUNIChannelCallback) this.callback, devId, status);
                return;
            case 2:
                TUNIBluetoothManager.onDisconnectBluetoothStatus((SafeHandler) handler, (ChannelCallbackRunnable) this.extra, (ITUNIChannelCallback) this.callback, devId, status);
                return;
            // Any mode other than 0, 1 or 2 ends here, so the fields must then hold the types cast
            // below.
            default:
                ((bbpqdqb) handler).bdpdqbp((String) this.extra, (dqdpbbd) this.callback, devId, status);
                return;
        }
    }
}
