// Stand-in for BluetoothKit's BleUnnotifyResponse (no registry serves the library): the code a
// request ends with (0 is success).
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
