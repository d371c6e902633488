// Stand-in for the maker's SDK pairing of several multi-mode devices at once. No Bluetooth radio is
// reached from this build: each device appended to a started pairing fails, as one out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiModeParallelActivator implements IMultiModeParallelActivator {
    private final Map<String, ScanDeviceBean> devices = new LinkedHashMap<>();
    private final List<IMultiModeParallelListener> listeners = new ArrayList<>();
    private boolean started;

    @Override
    public void config(MultiModeActivatorConfig config) {
    }

    @Override
    public void addMultiModeParallelListener(IMultiModeParallelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void appendDevice(ScanDeviceBean device) {
        if (device == null) return;
        devices.put(device.getUuid(), device);
        if (started) fail(device.getUuid());
    }

    @Override
    public void removeDevice(String uuid) {
        devices.remove(uuid);
    }

    @Override
    public void startConfigWifi() {
        started = true;
        for (String uuid : new ArrayList<>(devices.keySet())) fail(uuid);
    }

    @Override
    public void stopConfigWifi() {
        started = false;
        devices.clear();
    }

    private void fail(String uuid) {
        if (devices.remove(uuid) == null) return;
        for (IMultiModeParallelListener listener : new ArrayList<>(listeners)) {
            listener.onStartConfig(uuid);
            listener.onError(uuid, "-1", "the device is not reachable over Bluetooth");
        }
    }
}
