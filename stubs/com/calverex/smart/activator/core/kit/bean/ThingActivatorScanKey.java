// Stand-in for the pairing kit's handle of one scan: the request and callback it was started with,
// by which it is stopped.
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;

public final class ThingActivatorScanKey {
    private final ThingActivatorScanBuilder scanBuilder;
    private final ThingActivatorScanCallback scanCallback;

    public ThingActivatorScanKey(ThingActivatorScanBuilder scanBuilder, ThingActivatorScanCallback scanCallback) {
        this.scanBuilder = scanBuilder;
        this.scanCallback = scanCallback;
    }

    public ThingActivatorScanBuilder getScanBuilder() {
        return scanBuilder;
    }

    public ThingActivatorScanCallback getScanCallback() {
        return scanCallback;
    }
}
