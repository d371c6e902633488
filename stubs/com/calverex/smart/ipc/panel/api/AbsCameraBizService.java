// Stand-in for the maker's camera business service: tells whether a device is a camera. No camera
// module registers one here, so callers find none and show no video device.
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraBizService extends MicroService {
    public abstract boolean isIpcDevice(String devId);

    public abstract boolean hasIpcCapacity(String devId);
}
