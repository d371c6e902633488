// Stand-in for the maker's SDK Bluetooth manager. No Bluetooth device is connected through it:
// data sent to a device fails, and its listeners are kept but hear nothing.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.DevIotDataBean;
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryBleManager implements IThingBleManager {
    public static final int CODE_DEVICE_NOT_CONNECTED = 1;

    private final List<OnBleIoTChannelListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void publishIoTTransparentData(String devId, DevIotDataBean data, OnBleSendChannelListener listener) {
        if (listener != null) {
            listener.onFailure(CODE_DEVICE_NOT_CONNECTED, "device " + devId + " is not connected");
        }
    }

    @Override
    public void registerBleIotListener(OnBleIoTChannelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterBleIotListener(OnBleIoTChannelListener listener) {
        listeners.remove(listener);
    }
}
