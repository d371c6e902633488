// Stand-in for the pairing kit's listener of a pairing's numbered steps, per device.
package com.calverex.smart.activator.core.kit.listener;

public interface IThingDeviceActiveScanListener {
    void onStep(int step, String uniqueId);
}
