// Stand-in for BluetoothKit's BleConnectResponse (no registry serves the library): the code a
// connect ends with (0 is success) and the device's services.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
