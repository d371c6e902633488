// Stand-in for the pairing kit's scanner of nearby devices. No device answers a scan here: a scan
// finds nothing and finishes once its timeout (milliseconds) passes, unless stopped first.
package com.calverex.smart.activator.core.kit.scan;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlainActivatorScanDevice implements IThingActivatorScanDevice {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ThingActivatorScanKey, Runnable> running = new ConcurrentHashMap<>();

    @Override
    public ThingActivatorScanKey startScan(ThingActivatorScanBuilder scanBuilder, ThingActivatorScanCallback scanCallback) {
        if (scanBuilder.scanTypeList == null || scanBuilder.scanTypeList.isEmpty()) return null;
        ThingActivatorScanKey key = new ThingActivatorScanKey(scanBuilder, scanCallback);
        Runnable finish = () -> {
            if (running.remove(key) != null) scanCallback.scanFinish();
        };
        running.put(key, finish);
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
