// Stand-in for BluetoothKit's BleGattProfile (no registry serves the library): a connected device's
// services. No device connects here, so none is made.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
