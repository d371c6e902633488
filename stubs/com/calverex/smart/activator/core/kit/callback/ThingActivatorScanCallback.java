// Stand-in for the pairing kit's scan callback: devices found or updated, a failure, the end of a scan.
package com.calverex.smart.activator.core.kit.callback;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;

public interface ThingActivatorScanCallback {
    void deviceFound(ThingActivatorScanDeviceBean deviceBean);

    void scanFailure(ThingActivatorScanFailureBean failureBean);

    void scanFinish();

    void deviceUpdate(ThingActivatorScanDeviceBean deviceBean);

    /** A device reported again by the same scan. */
    void deviceRepeat(ThingActivatorScanDeviceBean deviceBean);
}
