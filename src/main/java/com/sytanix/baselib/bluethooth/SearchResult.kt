/*
 * Holds one Bluetooth device with its name and MAC string.
 */
package com.sytanix.baselib.bluethooth

import android.bluetooth.BluetoothDevice

class SearchResult {
    var bluetoothDevice: BluetoothDevice? = null
    var deviceName: String = ""
    var mac: String = ""
}
