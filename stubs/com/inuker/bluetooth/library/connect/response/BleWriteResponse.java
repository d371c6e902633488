// Stand-in for BluetoothKit's BleWriteResponse (no registry serves the library): the code a request
// ends with (0 is success).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
