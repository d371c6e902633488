// Stand-in for the pairing kit's source of pairing managers: each run gets a manager of its own.
package com.calverex.smart.activator.core.kit.active;

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public class ThingActivatorActiveManager {
    public IThingActiveManager newThingActiveManager() {
        return new PlainThingActiveManager();
    }

    /**
     * Drops what the kit kept of pairing the devices [deviceIds] with [tokens]; the stand-in keeps
     * no pairing state between runs, so there is nothing to drop.
     */
    public void resetDeviceList(List<String> tokens, List<String> deviceIds) {
    }

    /** Drops what the kit kept of pairing the found sub-device; the stand-in keeps none. */
    public void removeSubDevice(ThingActivatorScanDeviceBean device) {
    }

    /**
     * Moves the found Zigbee sub-devices back to pairing through their gateway; the stand-in
     * reaches no device, so it fails.
     */
    public void changeZigBeeSubToOldModel(List<ThingActivatorScanDeviceBean> devices, IResultCallback callback) {
        callback.onError("DEVICE_NOT_REACHABLE", "no device is reachable");
    }
}
