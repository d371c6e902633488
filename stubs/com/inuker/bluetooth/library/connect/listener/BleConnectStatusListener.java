// Stand-in for BluetoothKit's BleConnectStatusListener (no registry serves the library): told of a
// device's connect status.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
