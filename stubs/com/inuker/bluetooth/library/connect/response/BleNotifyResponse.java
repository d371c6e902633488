// Stand-in for BluetoothKit's BleNotifyResponse (no registry serves the library): the code a notify
// request ends with (0 is success), then each value the device notifies.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
