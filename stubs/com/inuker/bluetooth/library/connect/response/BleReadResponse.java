// Stand-in for BluetoothKit's BleReadResponse (no registry serves the library): the code a read
// ends with (0 is success) and the value read.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
