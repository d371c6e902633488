// Stand-in for the pairing kit's scanner of nearby devices. Only the devices put near the phone
// (nearby, a test's own call: no radio answers here) answer a scan, one of whose types they are
// found by; a quick-mode (EZ) scan's broadcast reaches the device in pairing mode
// (PairingModeDevice); a scan finishes once its timeout (milliseconds) passes, unless stopped first.
package com.calverex.smart.activator.core.kit.scan;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlainActivatorScanDevice implements IThingActivatorScanDevice {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ThingActivatorScanKey, Runnable> running = new ConcurrentHashMap<>();
    private static final List<ThingActivatorScanDeviceBean> NEARBY = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Puts [device] near the phone: scans of its types find it; null takes every device away. */
    public static void nearby(ThingActivatorScanDeviceBean device) {
        if (device == null) NEARBY.clear();
        else NEARBY.add(device);
    }

    @Override
    public ThingActivatorScanKey startScan(ThingActivatorScanBuilder scanBuilder, ThingActivatorScanCallback scanCallback) {
        if (scanBuilder.scanTypeList == null || scanBuilder.scanTypeList.isEmpty()) return null;
        ThingActivatorScanKey key = new ThingActivatorScanKey(scanBuilder, scanCallback);
        Runnable finish = () -> {
            if (running.remove(key) != null) scanCallback.scanFinish();
        };
        running.put(key, finish);
        handler.post(() -> {
            for (ThingActivatorScanDeviceBean device : NEARBY) {
                if (running.containsKey(key) && !Collections.disjoint(device.getScanDeviceTypeList(), scanBuilder.scanTypeList)) {
                    scanCallback.deviceFound(device);
                }
            }
        });
        // A quick-mode scan broadcasts the Wi-Fi and the token: the device in pairing mode hears it.
        if (scanBuilder.scanTypeList.contains(ThingActivatorScanType.EZ)) {
            handler.post(() -> {
                if (running.containsKey(key)) PairingModeDevice.hearEz(scanBuilder);
            });
        }
        handler.postDelayed(finish, Math.max(0, scanBuilder.millisTimeOut));
        return key;
    }

    @Override
    public void stopScan(ThingActivatorScanKey scanKey) {
        if (scanKey == null) return;
        Runnable finish = running.remove(scanKey);
        if (finish != null) handler.removeCallbacks(finish);
    }

    /** Takes [scanType] off the running scan's types; a scan left with none stops. */
    @Override
    public void stopPartScan(ThingActivatorScanKey scanKey, ThingActivatorScanType scanType) {
        if (scanKey == null || !running.containsKey(scanKey)) return;
        ThingActivatorScanBuilder builder = scanKey.getScanBuilder();
        if (builder.scanTypeList != null) builder.scanTypeList.remove(scanType);
        if (builder.scanTypeList == null || builder.scanTypeList.isEmpty()) stopScan(scanKey);
    }
}
