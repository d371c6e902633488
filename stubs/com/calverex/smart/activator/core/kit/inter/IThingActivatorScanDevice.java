// Stand-in for the pairing kit's scanner of nearby devices: a scan is started with a request and
// stopped by the key it returns.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;

public interface IThingActivatorScanDevice {
    /** The scan's key, or null when the request names no scan type. */
    ThingActivatorScanKey startScan(ThingActivatorScanBuilder scanBuilder, ThingActivatorScanCallback scanCallback);

    void stopScan(ThingActivatorScanKey scanKey);

    /** Stops the part of the scan [scanKey] that looks for [scanType]; the rest goes on. */
    void stopPartScan(ThingActivatorScanKey scanKey, ThingActivatorScanType scanType);
}
